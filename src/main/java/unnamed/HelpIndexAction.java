/*
 * Opens the support questions page by appending its path to the website URL; a trailing slash on
 * that URL would give a doubled slash.
 */
package unnamed;

/**
 * Help menu entry: opens the questions and answers of the support pages.
 */
public final class HelpIndexAction extends MenuAction {
	public HelpIndexAction(ApplicationShell application) {
		super(application, "Frequently Asked Questions");
	}

	@Override
	public final void perform() {
		BrowserOpener.open(AppInfo.instance.getWebsiteUrl() + "/support/faq/");
	}
}
