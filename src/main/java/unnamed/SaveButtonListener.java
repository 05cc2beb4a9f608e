/*
 * Confirms the settings dialog and closes it when Save Image is pressed, which lets the waiting
 * export continue.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener {
	private OutputSettingsDialog dialog;

	SaveButtonListener(OutputSettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Set before dispose, so the flag is already true when the modal setVisible call returns
		// to the exporter.
		dialog.confirmed = true;
		dialog.dispose();
	}
}
