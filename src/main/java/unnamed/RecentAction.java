/*
 * Menu action over a FileMenu's recentFiles list, which runs from oldest to newest: execute opens
 * the newest entry, and add moves a path to the end and saves the state.
 */
package unnamed;

/**
 * The recent files of a File menu: opens the last one, and takes new entries.
 */
public final class RecentAction extends MenuAction {
	private final FileMenu menu;

	public RecentAction(final FileMenu menu) {
		super(menu.app, "Open Last File");
		this.menu = menu;
	}

	@Override
	public final void execute() {
		// With an empty list nothing happens.
		if (!menu.recentFiles.isEmpty()) {
			menu.openFile((String) menu.recentFiles.get(menu.recentFiles.size() - 1), false);
		}
	}

	/**
	 * Lists the file as the newest and keeps the list for the next start; with rebuild, the menu
	 * shows it at once.
	 */
	public final void add(final String path, final boolean rebuild) {
		// Removing first keeps each path once, so reopening a listed file moves it to the end
		// instead of adding it twice.
		menu.recentFiles.remove(path);
		menu.recentFiles.add(path);
		new StateFile(menu.app).saveState();
		if (rebuild) {
			menu.rebuild();
		}
	}

	public final FileMenu getMenu() {
		return menu;
	}
}
