/*
 * Wraps an unexpected exception in a message. Its details give a general explanation, the
 * exception's class and formatted stack trace on a grey block, and a solution that links to
 * support.
 */
package unnamed;

public final class CriticalError extends Message {

	public CriticalError(final Exception e) {
		super("Critical Error",
				"A critical error has occured. Please see the details at the bottom left.");
		// create detailed info from exception
		StringBuilder sb = new StringBuilder();
		sb.append("<h2>Error</h2>");
		sb.append("The cause of this error is unknown. Given that "
				+ AppInfo.instance.getProductName()
				+ " is used all around the world, it is either that this issue is a very rare bug, or there is something"
				);
		sb.append(" wrong with the way " + AppInfo.instance.getProductName()
				+ " is set up on your computer.");
		sb.append("<br><br>The specific Java error is:");
		// print out exception
		sb.append("<br><br><div align=\"left\"><font style=\"BACKGROUND-COLOR: #DDDDDD\"><i>");
		// A null exception still produces the message, only with an empty grey block where the
		// class and trace would go.
		if (e != null) {
			sb.append(e.getClass());
		}
		sb.append("</i><br>");
		if (e != null) {
			sb.append(formatStackTrace(e));
		}
		sb.append("</font></div>");
		sb.append("<br><br><h2>Solution</h2>");
		sb.append("Please make sure that " + AppInfo.instance.getProductName()
				+ " was installed correctly and has the correct permissions. Try opening "
				+ AppInfo.instance.getProductName() + " again. If this error persists, contact Northwind support: "
				+ AppUtils.createLink(AppUtils.getSupportUrl())
				+ ". Please provide the full details of this message in your report.");
		// set it up
		setDetails(sb.toString());
	}

}
