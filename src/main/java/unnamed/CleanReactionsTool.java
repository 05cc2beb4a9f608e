/*
 * Plain toolbar button whose onAction runs the clean reactions action from the reaction actions;
 * it paints nothing itself, taking its look from the image path, and shows a fixed tooltip.
 */
package unnamed;

import java.awt.Graphics2D;

public final class CleanReactionsTool
    extends ToolbarButton {

    public CleanReactionsTool(final AppContext mediator) {
        super(mediator);

        refreshIcon();
    }

    /**
     * @see ToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/optimizeReaction_20";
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
        // Each press forwards straight to the shared action, with no state kept in this button.
        mediator.getGui().getActions().getReactionActions().getCleanReactionsAction().perform();
    }

    /**
     * @see ToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Clean Reactions";
    }

}
