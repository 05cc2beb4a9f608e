package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the paste action of the edit menu.
 */
public final class PasteButton extends ToolbarButton {

    /**
     * Initializes a new instance of {@link PasteButton}.
     * @param m
     *  a reference to the AppContext that owns and
     * manages the lifetime of this PasteButton.
     */
    public PasteButton(final AppContext m) {
        super(m);
        // Unlike copy and cut, this button is left enabled when created.
        refreshIcon();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getIconPath() {
        return "toolbars/res20/paste_20";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintIcon(final Graphics2D g) {
    }

    /**
     * Executes the paste action.
     */
    @Override
    public final void performAction() {
        // Delegates to the edit menu's paste action, so the button and the menu item behave alike.
        mediator.getWindow().getMenuBar().getEditMenu().getPasteAction().execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final String getToolTip() {
        return "Paste";
    }

}
