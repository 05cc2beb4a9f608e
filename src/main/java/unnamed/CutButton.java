package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the cut action of the edit menu.
 */
public final class CutButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link CutButton}.
     * @param m
     *  a reference to the AppContext that owns and
     * manages the lifetime of this CutButton.
     */
    public CutButton(final AppContext m) {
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
        return "toolbars/res20/cut_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the cut action.
     */
    @Override
    public final void onAction() {
        // Delegates to the edit menu's cut action, so the button and the menu item behave alike.
        mediator.getWindow().getMainMenuBar().getEditMenu().getCutAction().perform();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String createTooltip() {
        return "Cut";
    }

}
