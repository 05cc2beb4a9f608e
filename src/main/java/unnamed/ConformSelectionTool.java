/*
 * Plain toolbar button whose onAction runs the conform action from the edit actions; paintIcon is
 * empty, so the icon is the image file at the returned path, and the tooltip is fixed text.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ConformSelectionTool
    extends ToolbarButton {

    public ConformSelectionTool(final AppContext mediator) {
        super(mediator);

        refreshIcon();
    }

    /**
     * @see ToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/conform_20";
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
        // No check for an empty selection is made here; the action is performed on every press.
        mediator.getGui().getActions().getEditActions().getConformAction().perform();
    }

    /**
     * @see ToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Conform Selection to Current Document Settings";
    }

}
