/*
 * One class serves as both the Copy and the Cut menu item. The constructor flag sets the label,
 * the keyboard shortcut and whether execute deletes after copying.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu action for copying or cutting.
 */
public final class CopyCutAction extends MenuAction {

    private boolean cutMode;

    public CopyCutAction(final Application2 app, final boolean cut) {
        super(app, cut ? "Cut" : "Copy");
        this.cutMode = cut;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Copying comes first, so a cut captures the content before the delete step removes it.
        ActionRegistry.getInstance().copy(app);

        if (this.cutMode) {
            // Cut does not delete anything itself; it runs the view menu's delete action after the
            // copy.
            app.getMainMenu().getViewMenu().getDeleteAction().execute();
        }

        app.getToggleAction().refresh();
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
     * {@inheritDoc}
     */
    @Override
    public final KeyStroke getAccelerator() {
        // Gives X for cut and C for copy, combined with the platform's menu shortcut key.
        return KeyStroke.getKeyStroke(
                this.cutMode ? KeyEvent.VK_X : KeyEvent.VK_C,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }

}
