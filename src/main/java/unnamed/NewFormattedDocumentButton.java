package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the new formatted document action of the file menu.
 */
public final class NewFormattedDocumentButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link NewFormattedDocumentButton}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this NewFormattedDocumentButton.
     */
    public NewFormattedDocumentButton(final AppContext m) {
        super(m);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/newFormattedDocument_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the new formatted document action.
     */
    @Override
    public final void onAction() {
        // Delegates to the file menu's new formatted document action, so the button and the menu
        // item behave alike.
        mediator.getWindow().getMainMenuBar().getFileMenu().getNewFormattedDocumentAction().execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "New Formatted Document";
    }

}
