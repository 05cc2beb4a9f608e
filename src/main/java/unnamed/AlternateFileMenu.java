package unnamed;

import javax.swing.JMenu;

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
		removeAll();
		add(newWindowAction.createMenuItem(0));
		add(openAction.createMenuItem(0));
		final JMenu recent = new JMenu("Open Recent");
		addRecentFiles(recent, false);
		recent.setEnabled(recent.getItemCount() > 0);
		add(recent);
		addSeparator();
		add(saveAction.createMenuItem(0));
		add(saveAsAction.createMenuItem(0));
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
		openAction.openFile(path, null, false, false);
	}
}
