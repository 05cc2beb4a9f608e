/*
 * Handles confirmation in the save-online dialog. It first refuses outside the default editor,
 * then maps the chosen type name to a FileFormat2 and saves under the typed name. Before
 * overwriting a name already in the program's online file list, it asks the user. The dialog
 * closes after a save and stays open when the overwrite is declined.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

final class SaveConfirmListener implements ActionListener {
	private JTextField nameField;
	private JComboBox typeComboBox;
	private JDialog dialog;
	private SaveOnlineAction owner;

	SaveConfirmListener(SaveOnlineAction saveDialog, JTextField nameField, JComboBox typeComboBox, JDialog dialog) {
		this.owner = saveDialog;
		this.nameField = nameField;
		this.typeComboBox = typeComboBox;
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (isRestricted(this.owner)) {
			return;
		}
		String fileName = this.nameField.getText();
		String fileTypeString = (String) this.typeComboBox.getSelectedItem();
		FileFormat2 fileType = null;
		// Linear search by type name; when nothing matches, fileType stays null and is passed on
		// to save as null.
		for (FileFormat2 ft : FileFormat2.getFormats()) {
			if (ft.getType().getName().equals(fileTypeString)) {
				fileType = ft;
				break;
			}
		}

		boolean showSaveDialogAgain = false;
		// The list checked holds the File menu's last loaded online names, found through
		// FileMenu.forProgram for the shell.
		if (SaveOnlineAction.isListed(FileMenu.forProgram(this.owner.getShell()).getOnlineFiles(), fileName)) {
			MessageDialog message = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Warning", fileName
					+ " already exists, would you like to overwrite it?"), this.owner.getShell().getWindow()
					.getFrame(), null);
			message.display();
			if (message.getResult() == DialogResult.YES) {
				this.owner.save(fileName, fileType);
			} else {
				// keep the dialog open
				showSaveDialogAgain = true;
			}
		} else {
			this.owner.save(fileName, fileType);
		}
		if (!showSaveDialogAgain) {
			this.dialog.dispose();
		}
	}

	/**
	 * Whether saving online is refused, as it is outside the default editor; the refusal is shown.
	 */
	static boolean isRestricted(SaveOnlineAction owner) {
		if (!EditState.isDefaultEditor()) {
			MessageDialog message = new MessageDialog(MessageType.WARNING, new TrialRestriction(), owner
					.getShell().getWindow().getFrame(), null);
			message.display();
			return true;
		}
		return false;
	}
}
