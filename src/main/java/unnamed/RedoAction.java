package unnamed;

import java.awt.Graphics2D;

/**
 * Toolbar button that redoes through the project's undo manager.
 */
public final class RedoAction extends ToolbarButton {

    @Override
    protected final String getImagePath() {
        return "toolbars/res20/redo_20";
    }

    @Override
    protected final void paintIcon(Graphics2D buttonIcon) {

    }

    @Override
    public final void execute() {
        panelMediator.getUndoManager().redo();
    }

    @Override
    protected final String createTooltip() {
        return "Redo";
    }
}
