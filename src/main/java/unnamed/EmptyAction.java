/*
 * A MenuAction in which every method is empty or returns null, so running it does nothing, and it
 * has no description or shortcut. No constructor is declared, so it is built through the default
 * constructor and therefore MenuAction's no-argument constructor.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * An action that does nothing.
 */
public final class EmptyAction extends MenuAction {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {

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
