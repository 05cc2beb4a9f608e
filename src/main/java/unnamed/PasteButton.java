package unnamed;

import java.awt.Graphics2D;

/**
 * Runs the paste action of the edit menu.
 */
public final class PasteButton
	extends ToolbarButton
{
    /**
     * Initializes a new instance of {@link PasteButton}.
     * @param m
     *  a reference to the AppContext that owns and
     * manages the lifetime of this PasteButton.
     */
    public PasteButton(final ApplicationShell m) {
        super(m);
        // Unlike copy and cut, this button is left enabled when created.
        refreshIcon();
    }

	@Override
	protected final String getImagePath() { return "toolbars/res20/paste_20"; }


	@Override
	protected final void paintIcon(Graphics2D g) {
	}


	/**
	 * Delegates to the view menu's paste action instead of pasting here.
	 */
	@Override
	public final void onAction() {
		if (mediator != null) {
			// Delegates to the edit menu's paste action, so the button and the menu item behave alike.
			mediator.getWindow().getMainMenuBar().getEditMenu().getPasteAction().perform();
			return;
		}
		actionMediator.getMainMenu().getViewMenu().getPasteAction().perform();
	}

	@Override
	protected final String createTooltip() { return "Paste"; }
}
