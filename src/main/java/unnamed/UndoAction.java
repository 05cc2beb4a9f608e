/*
 * Toolbar button that undoes the last step through the undo manager that the shared panel mediator
 * supplies.
 */
package unnamed;

import java.awt.Graphics2D;

public final class UndoAction extends ToolbarButton {
    public UndoAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/undo_20";
    }

    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The undo manager is fetched from the mediator on each click, not cached.
     */
    @Override
    public final void onAction() {
        panelMediator.getUndoManager().undo();
    }

    @Override
    protected final String createTooltip() {
        return "Undo";
    }

}
