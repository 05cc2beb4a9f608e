/*
 * Modal dialog owned by the document's frame. Its fields start from the sequence when there is one
 * and are empty otherwise. The OK listener receives the three fields and reads them when the
 * button is pressed; the dialog itself keeps no result.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Asks for the name, type and description of a new sequence, or for the name and description of
 * an existing one.
 */
final class SequenceDialog extends JDialog {
	final BioDocument mainWindow;
	final BioSequence sequence;

	/**
	 * sequence null makes a new sequence.
	 */
	SequenceDialog(BioDocument mainWindow, BioSequence sequence) {
		super(mainWindow.getView().getFrame(), sequence == null ? "New Sequence" : "Edit Sequence Information", true);
		this.mainWindow = mainWindow;
		this.sequence = sequence;
		JTextField nameField = new JTextField(sequence == null ? "" : sequence.getTitle(), 24);
		SeparatorComboBox typeBox = new SeparatorComboBox(SequenceType.values());
		// A sequence's type can be chosen only when it is created; when editing, the box shows the
		// current type and is disabled.
		typeBox.setEnabled(sequence == null);
		if (sequence != null)
			typeBox.setSelectedItem(sequence.getType());
		// The description field shows the sequence's source, and an empty text when there is none.
		JTextArea descriptionArea = new JTextArea(sequence == null || sequence.getSource() == null ? "" : sequence.getSource(), 4, 24);
		descriptionArea.setLineWrap(true);
		JPanel fields = new JPanel(new GridBagLayout());
		GridConstraints c = new GridConstraints(5);
		fields.add(new JLabel("Name"), c);
		// Each label shares a row with its field: nextCell moves right and nextRow starts the next
		// pair.
		fields.add(nameField, c.nextCell());
		fields.add(new JLabel("Type"), c.nextRow());
		fields.add(typeBox, c.nextCell());
		fields.add(new JLabel("Description"), c.nextRow());
		fields.add(new JScrollPane(descriptionArea), c.nextCell());
		JButton ok = new JButton("OK");
		ok.addActionListener(new SequenceNameListener(this, nameField, typeBox, descriptionArea));
		// Enter in the dialog presses OK.
		getRootPane().setDefaultButton(ok);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(fields, BorderLayout.CENTER);
		panel.add(ComponentFactory.createButtonBar(new Component[] { ComponentFactory.createCloseButton(this, null), ok }, null), BorderLayout.SOUTH);
		setContentPane(panel);
		// pack runs first so the size is known when the dialog is centred on its owner.
		pack();
		setLocationRelativeTo(getOwner());
	}
}
