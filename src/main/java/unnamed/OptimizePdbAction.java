/*
 * Backs the "Optimize PDB to JSON..." menu item, whose only work is to construct an
 * OptimizePdbDialog for the application. It has no description or shortcut, and it adds nothing
 * when the menu item is updated.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens the {@link OptimizePdbDialog}.
 */
public final class OptimizePdbAction extends MenuAction {

    public OptimizePdbAction(Application2 app) {
        super(app, "Optimize PDB to JSON...");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // The new dialog is neither stored nor given any further call here, so execute relies on
        // its constructor alone.
        new OptimizePdbDialog(app);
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
        return null;
    }

}
