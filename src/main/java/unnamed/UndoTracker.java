/*
 * Collects undoable edits from a JTextPane's styled document into its own UndoManager. After each
 * recorded edit it copies canUndo and canRedo to the editor's undo manager. setSuppressed lets
 * callers make temporary text changes without recording them, such as the placeholder character
 * PopupEditor uses for measuring.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.JTextPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;

/**
 * Records the edits of a text pane for undo and redo, unless suppressed, and
 * keeps the editor's undo/redo state current.
 */
public final class UndoTracker implements UndoableEditListener {

    private final AppContext editor;

    private final UndoManager undoManager;

    private boolean suppressed;

    public UndoTracker(
            final AppContext editor,
            final JEditorPane pane) {
        super();

        this.editor = editor;

        this.undoManager = new UndoManager();

        // Only JTextPane documents are hooked here; for any other JEditorPane, edits reach this
        // tracker only if a caller registers it.
        if (pane instanceof JTextPane) {
            ((JTextPane)pane).getStyledDocument().addUndoableEditListener(this);
        }
    }


    //override for the undoable edit listener
    @Override
    public final void undoableEditHappened(
            final UndoableEditEvent e) {
        // Suppressed edits are dropped, not queued, so they can never be undone.
        if (!suppressed) {
            this.undoManager.addEdit(e.getEdit());
            // The null checks let the tracker work without an editor or an editor undo manager.
            if(this.editor != null && this.editor.getUndoManager() != null) {
                this.editor.getUndoManager().setUndoEnabled(this.undoManager.canUndo());
                this.editor.getUndoManager().setRedoEnabled(this.undoManager.canRedo());
            }
        }
    }

    public final UndoManager getUndoManager() {
        return this.undoManager;
    }

    public final void setSuppressed(final boolean suppressed) {
        this.suppressed = suppressed;
    }
}
