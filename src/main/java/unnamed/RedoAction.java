/*
 * Toolbar button that redoes the last undone step through the undo manager that the shared panel
 * mediator supplies.
 */
package unnamed;

import java.awt.Graphics2D;

public final class RedoAction extends ToolbarButton {
    public RedoAction(final ApplicationShell shell) {
        super(shell);
        refreshIcon();
    }


    @Override
    protected final String getImagePath() {
        return "toolbars/res20/redo_20";
    }

    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    /**
     * The undo manager is fetched from the mediator on each click, not cached.
     */
    @Override
    public final void onAction() {
        panelMediator.getUndoManager().redo();
    }

    @Override
    protected final String createTooltip() {
        return "Redo";
    }
}
