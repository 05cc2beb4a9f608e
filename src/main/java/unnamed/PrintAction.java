package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Prints the current document.
 */
public final class PrintAction extends MenuAction {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Printing goes through the print preview. The current view is cast to DocumentView, so it
        // must be one.
        PagePrinter.printPreview(
                app,
                ((DocumentView) app.getFrame().getCurrentView()).getPrintContent());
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
     * Returns {@code KeyStroke.getKeyStroke(KeyEvent.VK_P,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())}.
     * @return {@code KeyStroke.getKeyStroke(KeyEvent.VK_P,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())}.
     */
    @Override
    public final KeyStroke getAccelerator() {
        // The menu shortcut modifier plus P.
        return KeyStroke.getKeyStroke(KeyEvent.VK_P,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }

}
