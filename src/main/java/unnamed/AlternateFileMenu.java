package unnamed;

import javax.swing.JMenu;

/**
 * The sequence editor's File menu.
 */
public final class AlternateFileMenu extends FileMenu {
	public AlternateFileMenu(final BioDocument document) {
		super(document);
		rebuild();
	}

	@Override
	public final void rebuild() {
		removeAll();
		add(newAction.createMenuItem(0));
		add(openAction.createMenuItem(0));
		final JMenu recent = new JMenu("Open Recent");
		addRecentFiles(recent, false);
		recent.setEnabled(recent.getItemCount() > 0);
		add(recent);
		addSeparator();
		add(saveAction.createMenuItem(0));
		add(exportAction.createMenuItem(0));
		addSeparator();
		add(closeAction.createMenuItem(0));
		add(exitAction.createMenuItem(0));
	}

	@Override
	public final void openFile(final String path, final boolean quiet) {
		openAction.openFile(path, null, false, false);
	}
}
