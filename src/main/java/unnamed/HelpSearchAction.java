/*
 * Opens the support page for resending an activation code in the browser, at a path under
 * AppInfo's website address.
 */
package unnamed;

/**
 * Help menu entry: opens the support page that sends a forgotten activation code again.
 */
public final class HelpSearchAction extends MenuAction {
	public HelpSearchAction(ApplicationShell application) {
		super(application, "Retrieve Activation Code");
	}

	@Override
	public final void perform() {
		BrowserOpener.open(AppInfo.instance.getWebsiteUrl() + "/support/resend-code/");
	}
}
