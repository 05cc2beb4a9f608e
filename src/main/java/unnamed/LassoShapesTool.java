package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that puts the lasso tool into SHAPES_ONLY mode and makes it active.
 */
public final class LassoShapesTool
    extends ToggleToolbarButton {

    public LassoShapesTool(final AppContext mediator,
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
        return "toolbars/res20/lassoShapes_20";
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
        // LassoTool uses the same getLassoTool tool with ALL_CONTENT. The mode must be set on
        // every click, before activation, or the last lasso button's mode would stay.
        mediator.getToolManager().getLassoTool().setMode(LassoMode.SHAPES_ONLY);
        mediator.getToolManager().setActiveTool(mediator.getToolManager().getLassoTool());
    }

    /**
     * @see ToggleToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Lasso Tool/Transform Content (Just Shapes)";
    }

}
