/*
 * Menu action that asks the given FileMenu to rebuild itself, using menu.app as its application.
 */
package unnamed;

/**
 * Reads the list of online files again and rebuilds the menu that shows it.
 */
public final class OnlineAction extends MenuAction {
	private final FileMenu menu;

	public OnlineAction(final FileMenu menu) {
		super(menu.app, "Refresh Online Files");
		this.menu = menu;
	}

	@Override
	public final void execute() {
		menu.rebuild();
	}
}
