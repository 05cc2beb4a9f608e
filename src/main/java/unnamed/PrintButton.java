package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the print action of the file menu.
 */
public final class PrintButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link PrintButton}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this PrintButton.
     */
    public PrintButton(final AppContext m) {
        super(m);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/print_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the print action.
     */
    @Override
    public final void onAction() {
        // Delegates to the file menu's print action, so the button and the menu item behave alike.
        mediator.getWindow().getMainMenuBar().getFileMenu().getPrintAction().execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Print";
    }

}
