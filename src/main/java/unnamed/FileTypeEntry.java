/*
 * Holds one row of the associations dialog: a check box labelled with the format's HTML name, and
 * a combo box whose selection is mirrored into a shared Choice. addToPanel places the row and
 * pushes the Choice back into the combo box. apply later writes to the registry only for checked
 * rows and uses the Choice's index to choose between registering the whole file type and
 * registering just the extension.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import at.jta.RegistryErrorException;

/**
 * One file type of the Windows file associations dialog: a check box to act on it and the action,
 * Assign (index 0: open files of this type with the program) or Unassign (index 1).
 */
final class FileTypeEntry {

	/** The chosen action. */
	static final class Choice {
		/**
		 * 0 for Assign and 1 for Unassign; it starts at 0, and the combo box's listener keeps it
		 * in step with the selection.
		 */
		int index;
	}

	private final String label;
	private final String mimeType;
	private final String icon;
	private final String extension;
	private final JCheckBox box;
	private final Choice choice = new Choice();
	private final JComboBox action = new JComboBox(new String[] { "Assign", "Unassign" });

	FileTypeEntry(String label, String mimeType, String icon, String extension) {
		this.label = label;
		this.mimeType = mimeType;
		this.icon = icon;
		this.extension = extension;
		box = new JCheckBox(label);
		action.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				choice.index = action.getSelectedIndex();
			}
		});
	}

	FileTypeEntry(FileFormat2 format, String icon) {
		this(format.getDescriptor(), icon);
	}

	FileTypeEntry(FileFormat format, String icon) {
		this(format.getDescriptor(), icon);
	}

	private FileTypeEntry(FilterSpec spec, String icon) {
		// Uses the name and only the first extension, e.g. "<html>MDL MOLFile
		// {<b>mol</b>}</html>".
		this("<html>" + spec.getName() + " {<b>" + spec.getExtension() + "</b>}</html>", spec.getMimeType(), icon,
				spec.getExtension());
	}

	final void setSelected(boolean selected) {
		box.setSelected(selected);
	}

	final Choice getChoice() {
		return choice;
	}

	final void addToPanel(JPanel panel, GridConstraints constraints) {
		// Copies into the combo box any Choice index set from outside; if the change fires the
		// listener, it only writes the same index back.
		action.setSelectedIndex(choice.index);
		GridConstraints c = constraints.nextRow();
		c.anchor = java.awt.GridBagConstraints.LINE_START;
		c.gridwidth = 1;
		panel.add(box, c);
		panel.add(action, constraints.nextColumn());
	}

	/** Writes the chosen action to the registry when the entry is checked. */
	final void apply() throws RegistryErrorException, IOException {
		if (!box.isSelected())
			return;
		FileAssociationRegistry registry = FileAssociationRegistry.getInstance();
		// Strips the tags from the label, so "<html>MDL MOLFile {<b>mol</b>}</html>" becomes "MDL
		// MOLFile {mol}".
		String name = label.replaceAll("<[^>]*>", "");
		if (choice.index == 0)
			registry.registerFileType(extension, name, new File(AppFiles.resourcesDir, "icons" + File.separator + icon),
					new File(AppFiles.appDir, AppInfo.instance.getSafeProductName() + ".exe"), mimeType);
		else
			registry.registerExtension(extension, name);
	}
}
