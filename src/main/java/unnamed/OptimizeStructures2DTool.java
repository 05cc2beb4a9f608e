/*
 * Plain toolbar button whose onAction runs the 2D optimize action from the cleanup actions under
 * the structure actions; paintIcon draws nothing, so the icon is the image file at the returned
 * path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class OptimizeStructures2DTool
    extends ToolbarButton {

    public OptimizeStructures2DTool(final AppContext mediator) {
        super(mediator);

        refreshIcon();
    }

    /**
     * @see ToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/optimize_20";
    }

    /**
     * Left blank.
     *
     * @see ToolbarButton#paintIcon(Graphics2D)
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * @see ToolbarButton#onAction()
     */
    @Override
    public final void onAction() {
        // Nothing is checked or stored here; each press performs the shared action once.
        mediator.getGui().getActions().getStructureActions().getCleanupActions().getOptimize2DAction().perform();
    }

    /**
     * @see ToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Optimize Structures in 2D";
    }

}
