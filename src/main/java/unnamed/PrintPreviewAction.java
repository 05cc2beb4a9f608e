package unnamed;

/**
 * Shows the page as it will print, with a button that prints it.
 */
public final class PrintPreviewAction extends MenuAction {
	public PrintPreviewAction(final ApplicationShell shell) {
		super(shell, "Print Preview...");
	}

	@Override
	public final void execute() {
		new AppWindow(context).setVisible(true);
	}
}
