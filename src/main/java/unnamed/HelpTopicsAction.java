/*
 * Opens the quick start PDF under Platform.appDir + "docs/" through BrowserOpener; appDir is
 * joined directly, so it must end in a separator.
 */
package unnamed;

import java.io.File;

/**
 * Help menu entry: opens the quick start guide that comes with the program.
 */
public final class HelpTopicsAction extends MenuAction {
	public HelpTopicsAction(ApplicationShell application) {
		super(application, "Quick Start Guide");
	}

	@Override
	public final void perform() {
		BrowserOpener.open(new File(Platform.appDir + "docs/" + AppInfo.instance.getQuickStartGuideName() + ".pdf"));
	}
}
