package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that sets the shape builder tool to PRISM and makes it active.
 */
public final class PrismBuilderTool
    extends ToggleToolbarButton {

    public PrismBuilderTool(final AppContext mediator,
                                   final ButtonGroup buttonGroup) {
        // The buttonGroup argument is not used; null is passed to the superclass.
        super(mediator,
                   null);

        loadIcon();
    }

    /**
     * @see ToggleToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/prism_20";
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
        // NanotubeBuilderTool sets the same builder tool to NANOTUBE. Setting the type before
        // activation keeps the other button's type from lingering.
        mediator.getToolManager()
                .getShapeBuilderTool()
                .setMode(NanotubeType.PRISM);
        mediator.getToolManager().setActiveTool(mediator.getToolManager()
                                          .getShapeBuilderTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Prism Builder";
    }

}
