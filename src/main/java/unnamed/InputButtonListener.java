/*
 * Lets the user pick the file to convert. On approval it fills the input field and points the save
 * chooser at the input's folder. It proposes the input path without extension as the output. It
 * then preselects the input format whose display name contains the file's extension in bold.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class InputButtonListener implements ActionListener {
	
	private ConvertDialog dialog;
	
	InputButtonListener(ConvertDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) 
	{
		int result = 0;
		result = dialog.mediator.getFileChoosers().getOpenChooser().showOpenDialog(dialog.mediator.getGui().getFrame());
		if (result == JFileChooser.APPROVE_OPTION)
		{
		    File file = dialog.mediator.getFileChoosers().getOpenChooser().getSelectedFile();
			// Cuts the file name off the full path, so "/data/a.mol" leaves "/data/" as the save
			// chooser's selection.
			dialog.mediator.getFileChoosers().getSaveChooser().setSelectedFile(new File(file.getPath().substring(0,
					file.getPath().length() - file.getName().length())));
			dialog.inputField.setText(file.getPath());
			dialog.outputField.setText(AppUtils.stripExtension(file.getPath()));
			String extension = AppUtils.getExtension(file.getName());
			int index = 0;
			// Keeps the last format whose display name contains the extension wrapped in bold
			// tags; with no match, index 0 ("Unknown") stays selected.
			for (int i = 0; i < dialog.inputFormatBox.getItemCount(); i++) if (((String)dialog.inputFormatBox.getItemAt(i)).contains
					("<b>"+extension+"</b>")) index = i;
			dialog.inputFormatBox.setSelectedIndex(index);
		}
	}
}
