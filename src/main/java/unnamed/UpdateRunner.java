/*
 * Constructing an instance starts the check at once, passing false to a VersionCheckRequest run in
 * the background.
 */
package unnamed;

/**
 * Checks for a newer version in the background once the main window is shown.
 */
public final class UpdateRunner {
	public UpdateRunner(ApplicationShell app) {
		new VersionCheckRequest(app, false).runInBackground();
	}
}
