package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that activates the clipart tool and opens a GlasswarePalette. The last palette
 * opened is kept in glasswareWindow.
 */
public final class GlasswareTool
    extends ToggleToolbarButton {

    private GlasswarePalette glasswareWindow = null;

    public GlasswareTool(final AppContext mediator,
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
        return "toolbars/res20/glasswares_20";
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
        // Only one palette is opened at a time. While it is showing, a click does nothing, not
        // even tool activation.
        if (this.glasswareWindow == null ||
                !this.glasswareWindow.isShowing()) {

            // The line tool is reset and set to CLIPART before the clipart tool is made active.
            mediator.getToolManager().getLineTool().reset();
            mediator.getToolManager().getLineTool().setLineStyle(LineStyle.CLIPART);
            mediator.getToolManager().setActiveTool(mediator.getToolManager().getClipartTool());

            this.glasswareWindow = new GlasswarePalette(mediator);
            // Called only after the new palette has been created.
            GlasswarePalette.reselectCurrent();
        }
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Laboratory Glassware";
    }

}
