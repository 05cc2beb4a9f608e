package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A MenuAction class that runs a {@link MoleculeAction} on the current
 * model and records it for undo.
 */
public final class EraseAction extends MenuAction {

    public EraseAction(final Application2 app) {
        super(app, "Delete");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Takes the model's bonds, groups, atoms and surfaces, the same set the supercell apply
        // removes before it adds new atoms.
        MoleculeAction action = new MoleculeAction(
                app,
                app.getModel().getBonds(),
                app.getModel().getGroups(),
                app.getModel().getAtoms(),
                app.getModel().getSurfaces());
        // Performed once here, then recorded, so undo can reverse it.
        action.redo();
        app.getUndoManager().push(
                action,
                true);
        // Refreshed only after the edit is both applied and recorded.
        app.refresh();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem, final int index) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        return null;
    }

    /**
     * Returns {@code KeyStroke.getKeyStroke(KeyEvent.VK_E,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());}
     * @return {@code KeyStroke.getKeyStroke(KeyEvent.VK_E,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());}
     */
    @Override
    public final KeyStroke getAccelerator() {
        // The platform's menu shortcut modifier plus E.
        return KeyStroke.getKeyStroke(KeyEvent.VK_E,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }

}
