/*
 * Adds a new blank comment entry to the annotations editor. It first stores the text being edited
 * into the comment at the current index, adding that comment if it does not exist yet. It then
 * appends the next number to the combo box, selects it with saving switched off, clears the text
 * area and moves the shared index to the new number.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

final class NewCommentListener implements ActionListener {
	
	private JButton removeButton;
	private IntHolder commentIndex;
	private Annotations annotations;
	private JTextArea comment;
	private BoolParam annotationFlag;
	private JComboBox commentBox;
	
	
	NewCommentListener(AnnotationsDialog dialog, JButton removeButton,
			IntHolder commentIndex, Annotations annotations, JTextArea comment,
			BoolParam annotationFlag, JComboBox commentBox)
	{
		this.removeButton = removeButton;
		this.commentIndex = commentIndex;
		this.annotations = annotations;
		this.comment = comment;
		this.annotationFlag = annotationFlag;
		this.commentBox = commentBox;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		removeButton.setEnabled(true);
		// The current index may be one past the list (the default entry, or one added earlier by
		// New), so a blank Comment is appended before saving its text.
		if (commentIndex.value > annotations.getMetadata().getComments().size())
			annotations.getMetadata().getComments().add(new Comment("", "", false, ""));
		((Comment) annotations.getMetadata().getComments().get(commentIndex.value-1)).text = comment.getText();
		// Next number is one past the list size: with two comments stored and saved, the new entry
		// is 3, whose Comment object is only created when the user leaves it.
		Integer nextnum = annotations.getMetadata().getComments().size()+1;
		// The flag keeps the selection listener from saving while the new entry is selected
		annotationFlag.value = false;
		commentBox.addItem(nextnum);
		commentBox.setSelectedItem(nextnum);
		annotationFlag.value = true;
		// The area is cleared and the index moved only after the flag is back on, so the next
		// selection or New saves this new entry's text.
		comment.setText(null);
		commentIndex.value = (Integer) commentBox.getSelectedItem();
	}
}
