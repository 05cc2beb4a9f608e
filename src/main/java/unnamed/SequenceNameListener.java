/*
 * Handles the confirm action of a sequence dialog. An empty name only shows a warning. When the
 * dialog has no sequence, it creates one of the selected type at the end of the list; otherwise it
 * edits the dialog's sequence. Both paths call redo once to apply the command, push it onto the
 * undo manager so it can be undone, refresh the main window and dispose the dialog.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JTextArea;
import javax.swing.JTextField;

final class SequenceNameListener implements ActionListener {
	
	private JTextField nameField;
	private SeparatorComboBox sequenceBox;
	private JTextArea descriptionArea;
	private SequenceDialog owner;
	
	SequenceNameListener(SequenceDialog owner, JTextField nameField, SeparatorComboBox sequenceBox, JTextArea descriptionArea) {
		this.owner = owner;
		this.nameField = nameField;
		this.sequenceBox = sequenceBox;
		this.descriptionArea = descriptionArea;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		if(nameField.getText().length() == 0) {
			new AlertDialog(MessageType.WARNING, new SimpleMessage("Please enter a value for the name."), owner.mainWindow.getView().getFrame(), null).show();
		} else {
			// A null owner.sequence means a new sequence is created. Its title must not exactly
			// match any existing title, case included, or the dialog stays open after a warning.
			if(owner.sequence == null) {
				BioSequence newSequence = new BioSequence((SequenceType)sequenceBox.getSelectedItem());
				for(BioSequence existing : owner.mainWindow.getSequences().getItems()) {
					if(existing.getTitle().equals(nameField.getText())) {
						new AlertDialog(MessageType.WARNING, new SimpleMessage("Please enter a unique sequence name"), owner.mainWindow.getView().getFrame(), null).show();
						return;
					}
				}
				newSequence.setTitle(nameField.getText());
				// An empty description leaves the source unset instead of storing an empty string.
				if(descriptionArea.getText().length() != 0) {
					newSequence.setSource(descriptionArea.getText());
				}
				
				ArrayList list = new ArrayList(1);
				list.add(newSequence);
				// The insert index is the current sequence count, so the new sequence goes last;
				// with three sequences it is inserted at index 3.
				ListTab insertCommand = new ListTab(owner.mainWindow, list, Math.max(0, owner.mainWindow.getSequences().getItems().size()));
				// redo performs the insertion itself, and pushing afterwards records it for undo.
				insertCommand.redo();
				owner.mainWindow.getUndoManager().push(insertCommand, true);
				owner.mainWindow.refresh();
				
				// auto switch to new panel
				WindowController ec = owner.mainWindow.getView();
				// Every panel showing the new sequence has select(0) called on it and gets focus.
				for(Component compo : ec.getComponents()) {
					if(compo instanceof AbstractSequencePanel && ((AbstractSequencePanel)compo).getSequence().equals(newSequence)) {
						((AbstractSequencePanel)compo).select(0);
						ec = owner.mainWindow.getView();
						ec.focusPanel((AbstractSequencePanel)compo);
						compo.requestFocus();
					}
				}
			} else {
				// The description text is passed as it is, even when empty.
				SequenceEditCommand editCommand = new SequenceEditCommand(owner.mainWindow, owner.sequence, nameField.getText(), descriptionArea.getText());
				editCommand.redo();
				owner.mainWindow.getUndoManager().push(editCommand, true);
				// The headers show the new name once the panels are built again.
				owner.mainWindow.updateLayout();
			}
			owner.mainWindow.refresh();
			owner.dispose();
		}
	}
}
