package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that switches the line tool to RULER style. It passes its button group to the
 * superclass.
 */
public final class RulerTool
    extends ToggleToolbarButton {

    public RulerTool(final AppContext mediator,
                            final ButtonGroup buttonGroup) {
        super(mediator,
                   buttonGroup);

        loadIcon();
    }

    /**
     * @see ToggleToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/rulerTool_20";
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
        // The line tool is reset, then set to RULER, then activated. Other line buttons change its
        // style, so it is set again on every click.
        mediator.getToolManager()
                .getLineTool()
                .reset();
        mediator.getToolManager()
                .getLineTool()
                .setLineStyle(LineStyle.RULER);
        mediator.getToolManager().setActiveTool(mediator.getToolManager()
                                          .getLineTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Ruler Tool";
    }

}
