/*
 * File menu of the sequence editor; the constructor builds the items at once, and openFile hands a
 * path to the inherited open action.
 */
package unnamed;

/**
 * The sequence editor's File menu.
 */
public final class AlternateFileMenu extends FileMenu {
	private final NewWindowAction newWindowAction = new NewWindowAction(app);
	private final SaveAsAction saveAsAction = new SaveAsAction(app);
	private final ImportAction importAction = new ImportAction(app);

	public AlternateFileMenu(final BioDocument document) {
		super(document);
		rebuild();
	}

	/**
	 * Builds the items again; the recent files come newest first.
	 */
	@Override
	public final void rebuild() {
		// The new-window and save-as actions go to the inherited addFileItems, followed by import,
		// export and print, then close and exit, with separators between the groups.
		addFileItems(newWindowAction, saveAsAction);
		addSeparator();
		add(importAction.createMenuItem(0));
		add(exportAction.createMenuItem(0));
		add(printAction.createMenuItem(0));
		addSeparator();
		add(closeAction.createMenuItem(0));
		add(exitAction.createMenuItem(0));
	}

	@Override
	public final void openFile(final String path, final boolean quiet) {
		// The quiet flag is not passed on; the open action always gets null and two false flags
		// with the path.
		openAction.openFile(path, null, false, false);
	}
}
