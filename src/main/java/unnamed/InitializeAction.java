/*
 * Menu action that resets every setting in SettingsRegistry to its start value and then refreshes
 * the application.
 */
package unnamed;

/**
 * Resets the 3D viewer's settings to their starting values.
 */
public final class InitializeAction extends MenuAction {
	public InitializeAction(final ApplicationShell shell) {
		super(shell, "Initialize");
	}

	@Override
	public final void execute() {
		SettingsRegistry.resetAll();
		app.refresh();
	}
}
