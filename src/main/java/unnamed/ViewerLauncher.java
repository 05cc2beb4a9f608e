package unnamed;

import java.io.File;

/**
 * Start of the 3D viewer: its shell is Application2, with CwcApp as product data; the main window
 * holds the menus and the GL view. An argument that names a file opens it; the licence gate of
 * LaunchRunnable stays in force.
 */
public final class ViewerLauncher extends ApplicationBase {

	public static void main(String[] args) {
		AppInfo.instance = new CwcApp();
		launch(args, new ViewerLauncher());
	}

	@Override
	protected final ApplicationShell getContext() {
		return Application2.getInstance();
	}

	@Override
	protected final void prepare(String[] args) {
	}

	@Override
	protected final void beforeLaunch() {
	}

	@Override
	public final void startServices() {
		Application2 app = Application2.getInstance();
		progressLog.updateStatus("Building Interface", false);
		MainWindow window = app.getMainWindow();
		window.setIconImages(AppInfo.instance.getIcons());
		app.getFileChoosers().initChoosers();
		progressLog.updateStatus("Loading Recent Files", false);
		new StateFile(app).loadState();
		new PreferencesStore(app).loadPreferences();
		app.getMainMenu().getFileMenu2().rebuild();
		ComponentFactory.placeWindow(window, -100, 0);
		syncOnlineAccount();
	}

	@Override
	public final void initializeModules() {
		Application2.getInstance().getMainWindow().setVisible(true);
	}

	@Override
	protected final void start2(String[] args) {
		for (String arg : args) {
			if (new File(arg).exists())
				Application2.getInstance().getMainMenu().getFileMenu2().openFile(arg, false);
			else
				System.out.println("'" + arg + "' is not a file.");
		}
	}
}
