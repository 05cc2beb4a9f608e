/*
 * Sets the start order for programs that own their main JFrame. Subclasses supply the frame, the
 * shell preparation, the File menu and the file opening. startServices, initializeModules and
 * start2 call them in a fixed sequence.
 */
package unnamed;

import java.io.File;

import javax.swing.JFrame;

/**
 * Start of a program whose shell builds its own window (the sequence program, the 3D viewer):
 * startServices brings back the recent files and the preferences and places the window, which
 * initializeModules shows. An argument that names a file opens it; the licence gate of
 * LaunchRunnable stays in force.
 */
public abstract class ShellLauncher extends ApplicationBase {

	/** The program's main window. */
	protected abstract JFrame getFrame();

	/** Readies the shell's own parts before its state is loaded. */
	protected abstract void prepareShell();

	/** Builds the File menu again from the recent files. */
	protected abstract void rebuildFileMenu();

	protected abstract void openFile(String path);

	/**
	 * These two start stages are empty and final, so a subclass cannot add work to them.
	 */
	@Override
	protected final void prepare(String[] args) {
	}

	@Override
	protected final void beforeLaunch() {
	}

	@Override
	public final void startServices() {
		progressLog.updateStatus("Building Interface", false);
		getFrame().setIconImages(AppInfo.instance.getIcons());
		prepareShell();
		progressLog.updateStatus("Loading Recent Files", false);
		// The recent files and preferences load after prepareShell and before rebuildFileMenu,
		// which builds its menu from them.
		new StateFile(getContext()).loadState();
		new PreferencesStore(getContext()).loadPreferences();
		rebuildFileMenu();
		ComponentFactory.placeWindow(getFrame(), -100, 0);
		syncOnlineAccount();
	}

	@Override
	public final void initializeModules() {
		getFrame().setVisible(true);
	}

	@Override
	protected final void start2(String[] args) {
		// Each argument that is not an existing path is reported on standard output and skipped.
		for (String arg : args) {
			if (new File(arg).exists())
				openFile(arg);
			else
				System.out.println("'" + arg + "' is not a file.");
		}
	}
}
