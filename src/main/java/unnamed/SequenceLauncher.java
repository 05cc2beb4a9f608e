package unnamed;

import java.io.File;

/**
 * Start of the sequence program: its shell is a BioDocument with BioTupleInfo as product data.
 * An argument that names a file opens it; the licence gate of LaunchRunnable stays in force.
 */
public final class SequenceLauncher extends ApplicationBase {
	private BioDocument document;

	public static void main(String[] args) {
		AppInfo.instance = new BioTupleInfo();
		launch(args, new SequenceLauncher());
	}

	@Override
	protected final ApplicationShell getContext() {
		if (document == null)
			document = new BioDocument();
		return document;
	}

	@Override
	protected final void prepare(String[] args) {
	}

	@Override
	protected final void beforeLaunch() {
	}

	@Override
	public final void startServices() {
		progressLog.updateStatus("Building Interface", false);
		BioDocument shell = (BioDocument) getContext();
		shell.getView().getFrame().setIconImages(AppInfo.instance.getIcons());
		// The first document's state goes into the workspace model, and its title to the window.
		((SequenceDocument) shell.getTabManager().getCurrentDocument()).saveState();
		progressLog.updateStatus("Loading Recent Files", false);
		new StateFile(shell).loadState();
		shell.getView().getFileMenu().rebuild();
		new PreferencesStore(shell).loadPreferences();
		ComponentFactory.placeWindow(shell.getView().getFrame(), -100, 0);
		syncOnlineAccount();
	}

	@Override
	public final void initializeModules() {
		document.getView().getFrame().setVisible(true);
	}

	@Override
	protected final void start2(String[] args) {
		for (String arg : args) {
			if (new File(arg).exists())
				new OpenAction(document).openFile(arg, new File(arg), false, false);
			else
				System.out.println("'" + arg + "' is not a file.");
		}
	}
}
