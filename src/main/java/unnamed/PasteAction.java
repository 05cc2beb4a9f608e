/*
 * Toolbar button that pastes by reaching through the mediator's view to the edit actions' paste
 * action, so both entry points run one paste path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class PasteAction extends ToolbarButton {
    public PasteAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/paste_20";
    }

    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The paste action is looked up again on every click rather than kept in a field.
     */
    @Override
    public final void onAction() {
        panelMediator.getView().getEditActions().getPasteAction().perform();
    }

    @Override
    protected final String createTooltip() {
        return "Paste";
    }
}
