/*
 * Menu action that hands the shell to PagePrinter's page setup dialog.
 */
package unnamed;

/**
 * Shows the page setup dialog.
 */
public final class PageSetupAction extends MenuAction {
	public PageSetupAction(final ApplicationShell shell) {
		super(shell, "Page Setup...");
	}

	@Override
	public final void execute() {
		PagePrinter.showPageSetup(getShell());
	}
}
