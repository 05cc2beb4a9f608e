package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the print preview action of the file menu.
 */
public final class PrintPreviewButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link PrintPreviewButton}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this PrintPreviewButton.
     */
    public PrintPreviewButton(final AppContext m) {
        super(m);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/preview_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the print preview action.
     */
    @Override
    public final void onAction() {
        // Delegates to the file menu's print preview action, so the button and the menu item
        // behave alike.
        mediator.getWindow().getMainMenuBar().getFileMenu().getPrintPreviewAction().execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Print Preview";
    }

}
