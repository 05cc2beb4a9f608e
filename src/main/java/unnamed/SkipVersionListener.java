/*
 * Skips an offered release: writes the release file name to the skip-version file, replacing what
 * it held. It then closes the offer dialog and sends a PerformingUpdateRequest.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;

final class SkipVersionListener implements ActionListener {
	private String version;
	private JDialog dialog;
	private CheckUpdatesAction owner;

	SkipVersionListener(CheckUpdatesAction checkUpdatesAction, String zipFileName, JDialog dialog) {
		this.owner = checkUpdatesAction;
		this.version = zipFileName;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// remember the skipped version
		try {
			FileWriter fout = new FileWriter(AppFiles.skipVersionFile);
			BufferedWriter out = new BufferedWriter(fout);
			fout.write(version);
			out.close();
			fout.close();
		} catch (IOException e1) {
			// A write failure is only printed; the dialog still closes and the request is still
			// sent.
			e1.printStackTrace();
		}
		this.dialog.dispose();
		new PerformingUpdateRequest(this.owner.getApplication(), false, false, true).execute();
	}
}
