package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that puts the lasso tool into ALL_CONTENT mode and makes it active.
 */
public final class LassoTool
    extends ToggleToolbarButton {

    public LassoTool(final AppContext mediator,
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
        return "toolbars/res20/lasso_20";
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
        // LassoShapesTool drives the same getLassoTool tool with SHAPES_ONLY. Setting the mode
        // before activation keeps the choice of the previous lasso button from carrying over.
        mediator.getToolManager().getLassoTool().setMode(LassoMode.ALL_CONTENT);
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getLassoTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Lasso Tool/Transform Content";
    }

}
