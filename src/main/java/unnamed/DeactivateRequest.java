/*
 * Sends a deactivation request and reacts to the server's XML reply. If the reply has an error
 * child, its numeric code picks the outcome: some codes delete the periodic table file and exit,
 * and others only show a dialog or do nothing. Without an error, the remaining token count is
 * read. Only if the periodic table file can be deleted is a success dialog shown, the application
 * directory removed and the program closed. Connection failures are shown in an error dialog.
 */
package unnamed;

import org.jdom.Element;

public final class DeactivateRequest extends RelayRequest {

	public DeactivateRequest(ApplicationShell app) {
		super(app, RequestType.DEACTIVATE);
		// The key sent is the user.home system property, so it depends on the account running the
		// program.
		parameters.put("key", System.getProperty("user.home"));
	}

	@Override
	protected final void handleResponse(Element root) {
		if (root.getChild("error") != null) {
			MessageDialog md;
			// The error value must parse as an integer; otherwise NumberFormatException leaves
			// this handler.
			switch (Integer.parseInt(root.getChild("error").getAttributeValue("value"))) {
				// These two codes delete the periodic table file, show an activation error and
				// exit the application.
				case 30102:
				case 30106:
					// don't allow the app to run
					AppFiles.periodicTableFile.delete();
					md = new MessageDialog(MessageType.WARNING, new ActivationError(2, root.getChild("error").getAttributeValue("value")), application.getWindow().getFrame(), null);
					md.show();
					application.exit();
					break;
				case 30110:
					// the code has been deactivated max allowed times
					md = new MessageDialog(MessageType.WARNING, new SimpleMessage("This code has already been deactivated the maximum allowed number of times."), application.getWindow().getFrame(), null);
					md.show();
					break;
				// These codes are ignored, and the application keeps running.
				case 30101:
				case 30103:
				case 30104:
					// do nothing
					break;
				case 30111:
				case 30112:
				case 30113:
					md = new MessageDialog(MessageType.WARNING, new Message("Deactivation Error", "An error occured (" + root.getChild("error").getAttributeValue("value") + "). Please contact support: "
							+ AppUtils.createLink(AppUtils.getSupportUrl())), application.getWindow().getFrame(), null);
					md.show();
					break;
				// Any code not listed above gets a generic error with the support link.
				default:
					md = new MessageDialog(MessageType.ERROR, new Message("Deactivation Error", "An unknown deactivation error occured. Please contact support: "
							+ AppUtils.createLink(AppUtils.getSupportUrl())), application.getWindow().getFrame(), null);
					md.show();
					break;
			}
		} else {
			Element response = root.getChild("response");
			// The response value becomes the token count quoted in the success message.
			int tokens = Integer.parseInt(response.getAttributeValue("value"));
			// If the delete returns false, no message is shown and nothing else happens.
			if (AppFiles.periodicTableFile.delete()) {
				MessageDialog md = new MessageDialog(MessageType.CONFIRM, new Message("Deactivation Success",
						"This copy of " + AppInfo.instance.getProductName() + " was successfully deactivated. Please view the detailed information before closing this message.",
						"There are now " + tokens + " tokens remaining on your activation code. " + AppInfo.instance.getProductName() + " will shut down after you close this message." + "<br><br>"
								+ "Your activation code is:<br><br><small><b><center>" + DecimalFormats.format(License.elementHash) + "</center></b></small>"), application.getWindow().getFrame(), null);
				md.show();
				// The application directory is removed only after the success dialog, and the exit
				// follows.
				AppUtils.deleteDirectory(AppFiles.appDir);
				application.exit();
			}
		}
	}

	@Override
	protected final void handleError(ConnectionFailureError error) {
		MessageDialog md;
		// reportFailure adds this context before the error object itself becomes the dialog's
		// content.
		error.reportFailure("Attempting to deactivate this copy of " + AppInfo.instance.getProductName() + ".");
		md = new MessageDialog(MessageType.ERROR, error, application.getWindow().getFrame(), null);
		md.show();
	}
}
