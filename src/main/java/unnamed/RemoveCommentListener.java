/*
 * Delete-button handler for the annotations dialog, working on a shared 1-based index held in an
 * IntHolder. It removes that comment from the metadata list, refills the number box, picks the
 * neighbouring index and shows its text. The remove button stays enabled only while comments
 * remain.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

/**
 * Removes the comment shown in the annotations dialog, renumbers the rest and shows the one
 * before it.
 */
final class RemoveCommentListener implements ActionListener {

	private final Annotations annotations;
	private final JComboBox commentBox;
	private final BoolParam annotationFlag;
	private final IntHolder commentIndex;
	private final JTextArea comment;
	private final JButton removeButton;

	RemoveCommentListener(AnnotationsDialog dialog, Annotations annotations, JComboBox commentBox,
			BoolParam annotationFlag, IntHolder commentIndex, JTextArea comment, JButton removeButton) {
		this.annotations = annotations;
		this.commentBox = commentBox;
		this.annotationFlag = annotationFlag;
		this.commentIndex = commentIndex;
		this.comment = comment;
		this.removeButton = removeButton;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ArrayList comments = annotations.getMetadata().getComments();
		// An index past the end, as with an empty list, removes nothing.
		if (commentIndex.value <= comments.size())
			comments.remove(commentIndex.value - 1);
		// The flag keeps the box's selection events from saving the text into another slot.
		annotationFlag.value = false;
		commentBox.removeAllItems();
		// The box always keeps at least the number 1, even when no comments remain.
		for (int i = 1; i <= Math.max(1, comments.size()); i++)
			commentBox.addItem(i);
		// Moves to the previous comment, clamped to 1..size: removing 2 of 3 leaves index 1;
		// removing 1 of 3 also leaves index 1, now the old second comment.
		commentIndex.value = Math.max(1, Math.min(commentIndex.value - 1, comments.size()));
		commentBox.setSelectedItem(commentIndex.value);
		annotationFlag.value = true;
		// With no comments left the text area is cleared.
		comment.setText(comments.isEmpty() ? "" : ((Comment) comments.get(commentIndex.value - 1)).text);
		removeButton.setEnabled(!comments.isEmpty());
	}
}
