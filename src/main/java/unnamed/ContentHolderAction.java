/*
 * Backs the "Generate Web Component..." menu item by opening a new ContentHolder for the
 * application each time it runs. It adds nothing when the menu item is updated, and it has no
 * description or keyboard shortcut.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Opens a {@link ContentHolder} for the application.
 */
public final class ContentHolderAction extends MenuAction {

    public ContentHolderAction(Application2 app) {
        super(app, "Generate Web Component...");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // A new holder is built on every execute and no reference to it is kept between runs.
        ContentHolder holder = new ContentHolder(
                app);
        holder.open();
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
