package unnamed;

import java.awt.Graphics2D;

/**
 * Opens and displays a new document.
 */
public final class NewDocumentButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link NewDocumentButton}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this NewDocumentButton.
     */
    public NewDocumentButton(final AppContext m) {
        super(m);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/newPage_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Creates a new document and opens it.
     */
    @Override
    public final void onAction() {
        // Creates the document directly through the window's document list rather than through a
        // menu action.
        mediator.getWindow().getDocuments().create(null, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "New Document";
    }

}
