/*
 * A MenuAction in which execute and both updateMenuItem overloads are empty and the description
 * and accelerator are null. It declares no constructor, so it is created through the default
 * constructor, which calls MenuAction's no-argument constructor.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * An action that does nothing.
 */
public final class NoOpAction2 extends MenuAction {

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // Does nothing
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
