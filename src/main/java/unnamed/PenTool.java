package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that activates the path tool in path mode 0. PolylineTool uses mode 1.
 */
public final class PenTool
    extends ToggleToolbarButton {

    public PenTool(final AppContext mediator,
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
        return "toolbars/res20/penTool_20";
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
        // The line tool is reset and set to PATH. The mode is then set on the path tool before
        // that tool, not the line tool, is made active.
        mediator.getToolManager()
                .getLineTool()
                .reset();
        mediator.getToolManager()
                .getLineTool()
                .setLineStyle(LineStyle.PATH);
        mediator.getToolManager()
                .getPathTool()
                .setPathMode(0);
        mediator.getToolManager().setActiveTool(mediator.getToolManager()
                                          .getPathTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Pen Tool";
    }

}
