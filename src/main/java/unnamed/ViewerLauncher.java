/*
 * The entry point of the viewer. main sets the app-info instance and then launches. Each shell
 * hook goes to the Application2 singleton: its context, main window, file chooser setup, file menu
 * rebuild and file opening.
 */
package unnamed;

import javax.swing.JFrame;

/**
 * Start of the 3D viewer: its shell is Application2, with CwcApp as product data; the main window
 * holds the menus and the GL view.
 */
public final class ViewerLauncher extends ShellLauncher {

	public static void main(String[] args) {
		// This is set before launch, so everything launch reaches sees this instance.
		AppInfo.instance = new CwcApp();
		launch(args, new ViewerLauncher());
	}

	@Override
	protected final ApplicationShell getContext() {
		return Application2.getInstance();
	}

	@Override
	protected final JFrame getFrame() {
		return Application2.getInstance().getMainWindow();
	}

	@Override
	protected final void prepareShell() {
		Application2.getInstance().getFileChoosers().initChoosers();
	}

	@Override
	protected final void rebuildFileMenu() {
		Application2.getInstance().getMainMenu().getFileMenu2().rebuild();
	}

	@Override
	protected final void openFile(String path) {
		// The file menu opens the path with false as its second argument.
		Application2.getInstance().getMainMenu().getFileMenu2().openFile(path, false);
	}
}
