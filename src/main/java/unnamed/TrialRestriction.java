/*
 * Builds the message shown for a feature that needs activation, with a purchase link made from the
 * website URL and domain in AppInfo.instance.
 */
package unnamed;

public final class TrialRestriction extends Message {

	public TrialRestriction() {
		super("Trial Restriction", "This feature will be enabled when " + AppInfo.instance.getProductName()
				+ " is activated. You may purchase an activation code for " + AppInfo.instance.getProductName()
				+ " at <a href=\"" + AppInfo.instance.getWebsiteUrl() + "\">www."
				+ AppInfo.instance.getDomain() + "</a>!");
	}

}
