/*
 * Handles the dialog's Continue button. It starts a new thread that applies both groups' choices,
 * then disposes the dialog at once without waiting for that thread to finish.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContinueListener implements ActionListener {
	final FileTypeGroup formatsGroup;

	final FileTypeGroup thirdPartyGroup;

	private ModalDialog dialog;

	@Override
	public final void actionPerformed(ActionEvent event) {
		new Thread(new ApplyRunnable(this)).start();
		dialog.dispose();
	}

	ContinueListener(FileTypeGroup formatsGroup, FileTypeGroup thirdPartyGroup,
			ModalDialog dialog) {
		this.formatsGroup = formatsGroup;
		this.thirdPartyGroup = thirdPartyGroup;
		this.dialog = dialog;
	}
}
