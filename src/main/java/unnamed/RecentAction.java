package unnamed;

/**
 * Opens the file that was opened last.
 */
public final class RecentAction extends MenuAction {
	private final FileMenu menu;

	public RecentAction(final FileMenu menu) {
		super(menu.app, "Open Last File");
		this.menu = menu;
	}

	@Override
	public final void execute() {
		if (!menu.recentFiles.isEmpty()) {
			menu.openFile((String) menu.recentFiles.get(menu.recentFiles.size() - 1), false);
		}
	}
}
