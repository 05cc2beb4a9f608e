/*
 * Plain toolbar button: onAction forwards to the auto-label action under the structure actions,
 * the tooltip is fixed text, and paintIcon draws nothing, so the button's look comes from the
 * image path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class AttachUpdatingLabelTool
    extends ToolbarButton {

    public AttachUpdatingLabelTool(final AppContext mediator) {
        super(mediator);

        // The icon is set up at the end of construction, after the superclass has stored the
        // mediator that onAction later uses.
        refreshIcon();
    }

    /**
     * @see ToolbarButton#getImagePath()
     */
    @Override
    protected final String getImagePath() {
        return "toolbars/res20/autolabel_20";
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
        this.mediator.getGui().getActions().getStructureActions().getAutoLabelAction().perform();
    }

    /**
     * @see ToolbarButton#createTooltip()
     */
    @Override
    protected final String createTooltip() {
        return "Attach Updating Label";
    }

}
