package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Prints the current document.
 */
public final class PrintAction extends MenuAction {
    public PrintAction(ApplicationShell shell) {
        super(shell, "Print...");
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Each program prints under its window's title: the 2D page, the sequence window's
        // preview, the 3D view.
        if (context != null) {
            PagePrinter.printDocument(context, context.getGui().getFrame().getTitle());
        } else if (document != null) {
            PagePrinter.printPreview(document.getView(), document.getView().getFrame().getTitle());
        } else {
            PagePrinter.printComponent(app.getMoleculePanel(), app.getMainWindow().getTitle());
        }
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
