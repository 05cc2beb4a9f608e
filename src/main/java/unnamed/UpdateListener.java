/*
 * Runs when Update is pressed in the offer dialog. It checks the license's canWriteFile and asks
 * the user to accept that the program will close. It then confirms the updater jar is present and
 * registers a relaunch command, built from the release file name, to run on close. Each outcome
 * sends a PerformingUpdateRequest with different flags.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class UpdateListener implements ActionListener {
	private CheckUpdatesAction owner;
	private JDialog dialog;
	private String path;

	UpdateListener(CheckUpdatesAction checkUpdatesAction, JDialog dialog, String path) {
		this.owner = checkUpdatesAction;
		this.dialog = dialog;
		this.path = path;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Without write permission the dialog closes, the request is sent and a warning is shown;
		// nothing else happens.
		if (!this.owner.getApplication().getLicense().canWriteFile()) {
			this.dialog.dispose();
			new PerformingUpdateRequest(this.owner.getApplication(), true, true, false).execute();
			MessageDialog errorDialog = new MessageDialog(MessageType.WARNING, new AdministratorRightsError(
					"You do not have the necessary permissions to update. Update cancelled."), this.owner
					.getApplication().getGui().getFrame(), null);
			errorDialog.display();
			return;
		}
		// let the user know that the program needs to exit
		MessageDialog exitDiag = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Updating "
				+ AppInfo.instance.getProductName(), AppInfo.instance.getProductName()
				+ " will close to allow the updater to proceed. Continue?"), this.owner.getApplication().getGui()
				.getFrame(), null);
		exitDiag.display();
		if (exitDiag.getResult() == DialogResult.YES) {
			this.dialog.dispose();
			// This request goes out before the updater check, so it is sent even when the update
			// then stops for a missing updater.
			new PerformingUpdateRequest(this.owner.getApplication(), true, false, false).execute();

			// verify that the updater exists
			if (!AppFiles.resourcesUpdaterJar.exists()) {
				MessageDialog message = new MessageDialog(MessageType.WARNING, new Message("Unable to Locate Updater",
						AppInfo.instance.getProductName()
								+ " cannot find the Acme Software updater that it requires to update itself. This should be located in the "
								+ AppInfo.instance.getSafeProductName() + "/resources folder and needs to be replaced. Update cancelled."), this.owner
								.getApplication().getGui().getFrame(), null);
				message.display();
				return;
			}

			// The command is handed to runOnClose rather than run here.
			this.owner.getApplication().runOnClose(ApplicationShell.buildRelaunchCommand(path, false));
		} else {
			// Declining leaves the offer dialog open and sends the request with every flag false.
			new PerformingUpdateRequest(this.owner.getApplication(), false, false, false).execute();
		}
	}
}
