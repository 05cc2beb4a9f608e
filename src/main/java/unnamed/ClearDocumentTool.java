/*
 * Plain toolbar button whose onAction runs the clear action from the document actions, reached
 * through the mediator's GUI; the icon comes from the image path since paintIcon draws nothing,
 * and the tooltip is fixed.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ClearDocumentTool
    extends ToolbarButton {

    public ClearDocumentTool(final AppContext mediator) {
        super(mediator);

        refreshIcon();
    }

    /**
     * @see ToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/clear_20";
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
        // The button keeps no state; whatever the clear action does to the current document
        // happens inside perform.
        mediator.getGui()
                .getActions()
                .getDocumentActions()
                .getClearAction()
                .perform();
    }

    /**
     * @see ToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Clear Current Document";
    }

}
