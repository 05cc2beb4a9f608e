/*
 * Opens the user guide PDF from the program folder. The path is built by plain concatenation, so
 * appDir must end with a separator.
 */
package unnamed;

import java.io.File;

/**
 * Help menu entry: opens the user guide that comes with the program.
 */
public final class HelpContentsAction extends MenuAction {
	public HelpContentsAction(ApplicationShell application) {
		super(application, "User Guide");
	}

	@Override
	public final void perform() {
		BrowserOpener.open(new File(Platform.appDir + "docs/UserGuide.pdf"));
	}
}
