/*
 * Starts the sequence program through ShellLauncher's launch, which calls back into these hooks;
 * each hook acts on the one BioDocument that getContext creates.
 */
package unnamed;

import java.io.File;

import javax.swing.JFrame;

/**
 * Start of the sequence program: its shell is a BioDocument with BioTupleInfo as product data.
 */
public final class SequenceLauncher extends ShellLauncher {
	private BioDocument document;

	public static void main(String[] args) {
		// Set before launch so the product data is ready before any shell code runs.
		AppInfo.instance = new BioTupleInfo();
		launch(args, new SequenceLauncher());
	}

	@Override
	protected final ApplicationShell getContext() {
		// Made on first use, so every hook gets the same document whatever order they are called
		// in.
		if (document == null)
			document = new BioDocument();
		return document;
	}

	@Override
	protected final JFrame getFrame() {
		return ((BioDocument) getContext()).getView().getFrame();
	}

	@Override
	protected final void prepareShell() {
		// The first document's state goes into the workspace model, and its title to the window.
		((SequenceDocument) document.getTabManager().getCurrentDocument()).saveState();
	}

	@Override
	protected final void rebuildFileMenu() {
		document.getView().getFileMenu().rebuild();
	}

	@Override
	protected final void openFile(String path) {
		// The path is passed both as text and as a File.
		new OpenAction(document).openFile(path, new File(path), false, false);
	}
}
