/*
 * Builds the message shown for an activation or licensing problem. An integer state chooses its
 * body and, for two states, an HTML details section. All text is assembled in the constructor from
 * the shared AppInfo.instance and License static values, so those must be set first. The state is
 * kept for getActivationState.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ActivationError extends Message {

	private final int activationState;

	/**
	 * Shutdown variant: the given reason follows the colon in the body.
	 */
	public ActivationError(int activationState, String reason) {
		super("Activate " + AppInfo.instance.getProductName());
		this.activationState = 2;
		setBody(AppInfo.instance.getProductName() + " is shutting down: " + reason);
	}

	/**
	 * States 0, 1 and 4 set only a body, 6 and 7 also add details, and 2, 3 and 5 report a
	 * shutdown with the state number appended. Any other state sets no body.
	 */
	public ActivationError(final int activationState) {
		super("Activate " + AppInfo.instance.getProductName());
		this.activationState = activationState;
		switch (activationState) {
		case 0:
			setBody("Please enter activation code");
			break;
		case 1:
			// The expiration is treated as milliseconds since the epoch and printed as two-digit
			// month, day and year in the default time zone.
			long millis = Long.valueOf(License.expiration).longValue();
			Date d = new Date(millis);
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");
			// License.showElectronConfiguration picks 'subscription' over 'trial'; case 4 uses the
			// same flag for the same choice.
			setBody("Your "
					+ AppInfo.instance.getProductName()
					+ " "
					+ (License.showElectronConfiguration ? "subscription" : "trial") + " expired on "
					+ sdf.format(d)
					+ ". We hope you decide to purchase an activation code at <a href=\""
					+ AppInfo.instance.getWebsiteUrl()
					+ "\">www."
					+ AppInfo.instance.getDomain()
					+ "</a>.");
			break;
		case 4:
			setBody("A "
					+ (License.showElectronConfiguration ? "subscription" : "trial")
					+ " was already activated on this computer. We hope you decide to purchase an activation code at <a href=\""
					+ AppInfo.instance.getWebsiteUrl()
					+ "\">www."
					+ AppInfo.instance.getDomain() + "</a>.");
			break;
		case 6:
			setBody(AppInfo.instance.getProductName()
					+ " was unable to verify the site license configuration. Please contact your site administrator or instructor.");
			// Only this case and case 7 fill in details; the other states leave them as the
			// superclass constructor set them.
			setDetails("<h2>Error</h2>"
					+ AppInfo.instance.getProductName()
					+ " is unable to validate the site license configuration. Please contact your site administrator or your instructor to investigate the problem."
					+ "<br><br><h2>For Site Administrators</h2> Double check that the site license configuration is setup correctly. If this error persists, contact Northwind at <a href=\"https://support.northwind.example/\">https://support.northwind.example</a>.");
			break;
		case 7:
			// the license belongs to an older version and needs an upgrade
			setBody("The license present is for an earlier version (version "
					+ License.numRadicals
					+ ") of "
					+ AppInfo.instance.getProductName()
					+ ". You need to <a href=\""
					+ AppInfo.instance.getWebsiteUrl()
					+ "/buy-upgrade?vrfy="
					+ License.elementHash
					+ "\">purchase an upgrade</a> to use this version (version "
					+ AppInfo.instance.getName()
					+ ") of "
					+ AppInfo.instance.getProductName()
					+ ".");
			// Every upgrade link carries License.elementHash as the vrfy parameter.
			// License.numRadicals is shown as the licensed version and AppInfo.instance.getName()
			// as the running one.
			setDetails("<h2>Error</h2>"
					+ "The license present is for an earlier version (version "
					+ License.numRadicals
					+ ") of "
					+ AppInfo.instance.getProductName()
					+ ", and to use this version (version "
					+ AppInfo.instance.getName()
					+ ") of "
					+ AppInfo.instance.getProductName()
					+ ", you need to <a href=\""
					+ AppInfo.instance.getWebsiteUrl()
					+ "/buy-upgrade?vrfy="
					+ License.elementHash
					+ "\">purchase an upgrade</a>."
					+ "<br><br><h2>Solution</h2> "
					+ "<a href=\""
					+ AppInfo.instance.getWebsiteUrl()
					+ "/buy-upgrade?vrfy="
					+ License.elementHash
					+ "\">Purchase an upgrade for the license</a>. Then reopen the earlier version of "
					+ AppInfo.instance.getProductName()
					+ " and check for updates or install the latest version. Follow the instructions. If you require assistance, please contact "
					+ "Northwind at <a href=\"https://support.northwind.example/\">https://support.northwind.example</a>."
					+ "<br><br><h2>Legacy Versions</h2> "
					+ "To download older versions of "
					+ AppInfo.instance.getProductName()
					+ " choose one of the legacy links on the bottom of the <a href=\""
					+ AppInfo.instance.getWebsiteUrl() + "/download\">download page</a>.");
			break;
		case 2:
		case 3:
		case 5:
			// The state number itself follows the colon, so state 3 gives '... is shutting down:
			// 3'.
			setBody(AppInfo.instance.getProductName() + " is shutting down: " + activationState);
			break;
		default:
			break;
		}
	}

	public int getActivationState() {
		return activationState;
	}

}
