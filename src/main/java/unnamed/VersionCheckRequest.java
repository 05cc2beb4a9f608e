/*
 * Asks the server for the latest version and compares it with the running one. Error codes either
 * do nothing, delete the periodic table file and exit, exit directly, or show a generic error. A
 * newer version opens the update dialog unless a skip file names it during an automatic check, or
 * the update-check setting or display rules hold it back. showNoUpdateMessage marks a manual
 * check, which also reports being up to date and shows connection failures.
 */
package unnamed;

import java.io.IOException;

import org.jdom.Element;

public final class VersionCheckRequest extends RelayRequest {

	private final boolean showNoUpdateMessage;

	public VersionCheckRequest(ApplicationShell app, boolean showNoUpdateMessage) {
		super(app, RequestType.VERSION);
		this.showNoUpdateMessage = showNoUpdateMessage;
	}

	@Override
	protected final void handleResponse(Element root) {
		if (root.getChild("error") != null) {
			switch (Integer.parseInt(root.getChild("error").getAttributeValue("value"))) {
				case 121:
				case 101:
				case 102:
				case 103:
				case 104:
				case 123:
				case 122:
					// do nothing
					break;
				case 106:
					AppFiles.periodicTableFile.delete();
					new MessageDialog(MessageType.WARNING, new ActivationError(2, root.getChild("error").getAttributeValue("value")), application.getWindow().getFrame(), null).show();
					application.exit();
					break;
				case 107:
					application.exit();
					break;
				default:
					new MessageDialog(MessageType.ERROR, new Message("Update Error", "An unknown update error occured. Please contact support: "
							+ AppUtils.createLink(AppUtils.getSupportUrl())), application.getWindow().getFrame(), null).show();
					break;
			}
		} else {
			String version = root.getChild("response").getAttributeValue("version");
			// Versions are compared as strings, character by character, against AppInfo's name.
			if (version.compareTo(AppInfo.instance.getName()) > 0) {
				boolean shouldUpdate = true;
				if (AppFiles.skipVersionFile.exists()) {
					// The skip file applies only to automatic checks; a manual check always offers
					// the update.
					if (!showNoUpdateMessage) {
						try {
							String skipVersion = AppUtils.readFileText(AppFiles.skipVersionFile);
							// Trims one trailing character, so a file holding "5.2" plus a newline
							// matches "5.2".
							skipVersion = skipVersion.substring(0, skipVersion.length() - 1); // drop the last character
							if (skipVersion.equals(version)) {
								shouldUpdate = false;
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (shouldUpdate) {
					if (Constants.updateCheckSetting.value) {
						// The dialog opens when License.domain is empty or update alerts are
						// enabled in DisplayOptions.
						if (License.domain.length() <= 0 || DisplayOptions.alertUpdateAvailable) {
							boolean mustPurchase = root.getChild("response").getAttribute("must_purchase") != null;
							// The second argument is true for automatic checks, and mustPurchase
							// is true whenever the attribute is present at all.
							application.getWindow().getSideBar().getHelpMenuItem().getCheckUpdatesAction().createUpdateDialog(version, !showNoUpdateMessage, mustPurchase);
						}
					}
				}
			} else if (showNoUpdateMessage) {
				new MessageDialog(MessageType.CONFIRM, new Message("No Updates Available", "This version of " + AppInfo.instance.getProductName() + " is up to date."), application.getWindow().getFrame(), null).show();
			}
		}
	}

	@Override
	protected final void handleError(ConnectionFailureError error) {
		// Automatic checks fail silently; only a manual check shows the connection error.
		if (showNoUpdateMessage) {
			error.checkForUpdates(2);
			new MessageDialog(MessageType.ERROR, error, application.getWindow().getFrame(), null).show();
		}
	}
}
