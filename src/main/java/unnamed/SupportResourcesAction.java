/*
 * Menu action titled "Support Resources"; perform passes the address from AppUtils.getSupportUrl
 * to BrowserOpener.open.
 */
package unnamed;

/**
 * Help menu entry: opens the support pages of the website.
 */
public final class SupportResourcesAction extends MenuAction {
	public SupportResourcesAction(ApplicationShell application) {
		super(application, "Support Resources");
	}

	@Override
	public final void perform() {
		BrowserOpener.open(AppUtils.getSupportUrl());
	}
}
