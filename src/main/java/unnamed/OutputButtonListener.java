/*
 * Lets the user choose where the converted file goes; on approval the chosen path is copied into
 * the output field, whose extension is replaced later from the extension box.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class OutputButtonListener implements ActionListener {
	
	private ConvertDialog dialog;
	
	OutputButtonListener(ConvertDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		int result;
		result = dialog.mediator.getFileChoosers().getSaveChooser().showSaveDialog(dialog.mediator.getGui().getFrame());
		if (result == JFileChooser.APPROVE_OPTION)
        {
			File file = dialog.mediator.getFileChoosers().getSaveChooser().getSelectedFile();
			dialog.outputField.setText(file.getPath());
        }
	}
}
