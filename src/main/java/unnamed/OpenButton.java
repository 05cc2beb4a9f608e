package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the open action of the file menu.
 */
public final class OpenButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link OpenButton},
     * assigned to the specified {@link AppContext}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this OpenButton.
     */
    public OpenButton(final AppContext m) {
        super(m);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/open_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the open action.
     */
    @Override
    public final void onAction() {
        // Delegates to the file menu's open action, so the button and the menu item behave alike.
        mediator.getWindow().getMainMenuBar().getFileMenu().getOpenAction().perform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Open";
    }

}
