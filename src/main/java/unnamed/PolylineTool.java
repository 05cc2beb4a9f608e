package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that activates the path tool in path mode 1. PenTool uses mode 0.
 */
public final class PolylineTool
    extends ToggleToolbarButton {

    public PolylineTool(final AppContext mediator,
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
        return "toolbars/res20/polyline_20";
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
        // The steps match PenTool except for mode 1. Setting the mode on every click keeps the pen
        // button's mode from carrying over.
        mediator.getToolManager()
                .getLineTool()
                .reset();
        mediator.getToolManager()
                .getLineTool()
                .setLineStyle(LineStyle.PATH);
        mediator.getToolManager()
                .getPathTool()
                .setPathMode(1);
        mediator.getToolManager().setActiveTool(mediator.getToolManager()
                                          .getPathTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Polyline Tool";
    }

}
