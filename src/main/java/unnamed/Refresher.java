/*
 * Asks the main menu bar to refresh its menus, and does nothing while the GUI has no menu bar.
 */
package unnamed;

/**
 * Brings the menus up to date with the tool just chosen.
 */
final class Refresher
{
	private Refresher()
	{
	}

	static void update(final AppContext app)
	{
		if (app.getGui().getMainMenuBar() != null)
		{
			app.getGui().getMainMenuBar().refreshMenus();
		}
	}
}
