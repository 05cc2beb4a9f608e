/*
 * Keeps the comment text area in step with the comment-number combo box. When a number is picked,
 * it stores the text being edited into the comment at the old index, switches the shared index and
 * loads the text of the newly chosen comment. It does nothing while the shared flag is false,
 * which lets other listeners change the selection without triggering a save.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

final class CommentSelectListener implements ActionListener {
	
	private BoolParam annotationFlag;
	private IntHolder commentIndex;
	private Annotations annotations;
	private JTextArea comment;
	private JComboBox commentBox;
	
	CommentSelectListener(AnnotationsDialog dialog, BoolParam annotationFlag,
			IntHolder commentIndex, Annotations annotations, JTextArea comment,
			JComboBox commentBox)
	{
		this.annotationFlag = annotationFlag;
		this.commentIndex = commentIndex;
		this.annotations = annotations;
		this.comment = comment;
		this.commentBox = commentBox;
	}
	
	public final void actionPerformed(ActionEvent arg0)
	{
		if (annotationFlag.value)
		{
			// The entry being left may not exist yet (the default entry 1, or one added by New),
			// so a blank Comment is appended first. Example: with two stored comments and index 3,
			// a third is added before its text is saved.
			if (commentIndex.value > annotations.getMetadata().getComments().size())
				annotations.getMetadata().getComments().add(new Comment("", "", true, ""));
			((Comment) annotations.getMetadata().getComments().get(commentIndex.value-1)).text = comment.getText();
			commentIndex.value = (Integer) commentBox.getSelectedItem();
			commentBox.setSelectedItem(commentIndex.value);
			comment.setText(((Comment) annotations.getMetadata().getComments().get(commentIndex.value-1)).text);
		}
	}

}
