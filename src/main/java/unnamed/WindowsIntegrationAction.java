/*
 * A menu action that opens the file association dialog over the shell window's frame.
 */
package unnamed;

/**
 * Help menu entry: lets the user choose the file types that Windows opens with this program.
 */
public final class WindowsIntegrationAction extends MenuAction {
	public WindowsIntegrationAction(ApplicationShell application) {
		super(application, "File Associations...");
	}

	@Override
	public final void perform() {
		FileAssociationRegistry.showAssociationDialog(getShell().getWindow().getFrame());
	}
}
