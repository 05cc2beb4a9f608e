package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the copy action of the edit menu.
 */
public final class CopyButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link CopyButton}.
     * @param m a reference to the AppContext that owns and
     * manages the lifetime of this CopyButton.
     */
    public CopyButton(final AppContext m) {
        super(m);

        // Created disabled. Nothing in this class enables it.
        setEnabled(false);
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getImagePath() {
        // Path of the icon resource. paintIcon draws nothing.
        return "toolbars/res20/copy_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the copy action.
     */
    @Override
    public final void onAction() {
        // Delegates to the edit menu's copy action, so the button and the menu item behave alike.
        mediator.getWindow().getMainMenuBar().getEditMenu().getCopyAction().perform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Copy";
    }

}
