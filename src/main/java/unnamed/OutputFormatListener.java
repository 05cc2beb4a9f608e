/*
 * Keeps the extension box in step with the output format: each time a format is selected, its
 * extensions replace the box's items.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OutputFormatListener implements ActionListener {
	
	private ConvertDialog dialog;
	
	OutputFormatListener(ConvertDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		for (FileFormat2 format2 : FileFormat2.getFormats())
		if (format2.getInfo().getDisplayName().equals(dialog.outputFormatBox.getSelectedItem()))
        {
			// Items are cleared only when a format's display name matches, so a selection with no
			// matching format leaves the previous extensions in place.
			dialog.outputExtensionBox.removeAllItems();
			for (String extension : format2.getInfo().getExtensions()) dialog.outputExtensionBox.addItem(extension);
        }
	}
}
