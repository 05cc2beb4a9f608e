/*
 * Describes a failed network connection. The constructor picks the body from a failure type; the
 * HTML details stay empty until reportFailure or checkForUpdates fills them in. Two static HTML
 * fragments, troubleshooting advice and a server-outage notice, are built once and reused by the
 * types that need them.
 */
package unnamed;

public final class ConnectionFailureError extends Message {

	private static final String troubleshootingHtml;
	private static final String serverOutageHtml;
	static {
		StringBuilder sb = new StringBuilder();
		sb.append("Could not connect to the server, please double check your internet connections and try again.");
		sb.append("<br><br><h2>Toubleshooting</h2>" + "<br>");
		sb.append("<h3>Firewall Issues</h3>");
		sb.append("If you connect to the internet through any firewall (corporate or personal) that blocks Java applications, you must "
				+ "contact a system administrator to allow "
				+ AppInfo.instance.getProductName()
				+ " to connect to the internet.<br><br>");
		sb.append("<h3>Proxy Issues</h3>");
		sb.append("If you use a proxy to access the internet, "
				+ AppInfo.instance.getProductName()
				+ " will use the default system proxy information to connect to the internet. If that fails, then you will need to manually define the proxy settings in the 'proxy.config' file that is "
				+ "located in the 'config' folder in the "
				+ AppInfo.instance.getProductName()
				+ " installation folder.");
		troubleshootingHtml = sb.toString();
		sb = new StringBuilder();
		sb.append("Due to unknown reasons, the Northwind"
				+ " servers are inaccessible. This situation will resolve itself soon. If you continue to see this message, please contact support: "
				+ AppUtils.createLink(AppUtils.getSupportUrl()));
		serverOutageHtml = sb.toString();
	}

	// 0 cannot connect, 1 unable to communicate, 2 update check, 3 redirected, 4 timed out
	private int failureType;

	/**
	 * Type 2 and any unlisted type get an empty body. Details start empty for every type.
	 */
	public ConnectionFailureError(final int failureType) {
		super("Connection Failure", failureType == 0 ? AppInfo.instance.getProductName()
				+ " cannot connect to the internet."
				: failureType == 1 ? AppInfo.instance.getProductName()
						+ " is unable to communicate to the internet. Please contact your administrator for assistance."
						: failureType == 3 ? "When attempting to connect to "
								+ "Northwind servers, "
								+ AppInfo.instance.getProductName()
								+ " was redirected to a different destination."
								: failureType == 4 ? "The "
										+ "Northwind"
										+ " servers are inaccessable and the url "
										+ "connection has timed out."
										: "", "");
		this.failureType = failureType;
	}

	/**
	 * Type 2 replaces any action text with a fixed update-check sentence. A non-empty action puts
	 * Action and Explanation headings before the type's explanation; null or empty skips them. For
	 * example, type 0 with 'Saving.' gives the Action block followed by the troubleshooting
	 * fragment. Types outside 0 to 4 leave the details as they were.
	 */
	public void reportFailure(String action) {
		if (failureType == 2) {
			action = "Checking with Northwind for "
					+ AppInfo.instance.getProductName() + " updates.";
		}
		String alert = "";
		if (action != null && action.length() > 0) {
			alert = "<h2>Action</h2>" + action + " Unfortunately this action has failed. Sorry"
					+ " for any inconvenience.<br><br>"
					+ "<h2>Explanation</h2>";
		}
		switch (failureType) {
		case 0:
		case 1:
			setDetails(alert + troubleshootingHtml);
			break;
		case 2:
			setDetails(alert
					+ serverOutageHtml
					+ "<br><br>You may disable the automatic updater and opt"
					+ " to check for updates manually in the Preferences menu.");
			break;
		case 3:
			setDetails(alert
					+ AppInfo.instance.getProductName()
					+ " may be trying to connect to the internet through a proxy or internet service that is directing you to an initial login screen."
					+ "<br><br><h2>Solution</h2>" + "Open your internet browser and log into your"
					+ " internet service.");
			break;
		case 4:
			setDetails(alert
					+ "Most likely, "
					+ "the company that hosts our servers is experiencing"
					+ " technical difficulties. We apologize for any inconveniences. "
					+ "We are doing everything in our power to restore our servers and"
					+ " ensure that this event does not happen again.");
			break;
		default:
			break;
		}
	}

	/**
	 * Switches this message to type 2 and fills in the update-check details. The body chosen in
	 * the constructor is left unchanged.
	 */
	public void checkForUpdates(final int x) {
		failureType = 2;
		reportFailure(null);
	}

}
