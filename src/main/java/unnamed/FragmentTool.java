/*
 * Toolbar toggle for one AnalysisMode of the shared fragment tool. The mode fixed at construction
 * chooses one of three icon files, gives the tooltip through its toString, and is passed to the
 * fragment tool by onAction before that tool is made active.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

public final class FragmentTool
    extends ToggleToolbarButton {

    private final AnalysisMode fragmentMode;

    public FragmentTool(final AppContext mediator,
                               final ButtonGroup buttonGroup,
                               final AnalysisMode fragmentMode) {
        super(mediator,
                   buttonGroup);
        this.fragmentMode = fragmentMode;

        loadIcon();
    }

    /**
     * @see ToggleToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        // Only the three listed modes have icons; any other value falls through to null, and a
        // null mode throws NullPointerException from the switch.
        switch(this.fragmentMode) {
            case MASS_FRAGMENTATION: {
                return "toolbars/res20/fragment_mw_20";
            }
            case RETROSYNTHESIS: {
                return "toolbars/res20/fragment_retro_20";
            }
            case SYNTHESIS: {
                return "toolbars/res20/fragment_reaction_20";
            }
        }

        return null;
    }

    /**
     * Empty method; the graphic that represents
     * this button is kept in a separate file,
     * which is handled by the override of {@link
     * #getImagePath()}.
     *
     * @see ToggleToolbarButton#paintIcon(Graphics2D)
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * @see ToggleToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        // The mode is set before activation so the fragment tool starts out in the chosen mode.
        mediator.getToolManager().getFragmentTool().setMode(fragmentMode);
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getFragmentTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return this.fragmentMode.toString();
    }

}
