package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Stores the annotations dialog's fields, and the comment being edited, in the document's
 * metadata, and closes the dialog.
 */
final class AnnotationsDoneListener implements ActionListener {

	private final AnnotationsDialog dialog;
	private final IntHolder commentIndex;
	private final Annotations annotations;
	private final JTextArea comment, description, keywords, notice;
	private final JTextField title, author, url;
	private final JComboBox status;

	AnnotationsDoneListener(AnnotationsDialog dialog, IntHolder commentIndex, Annotations annotations,
			JTextArea comment, JTextField title, JTextField author, JTextArea description, JTextArea keywords,
			JComboBox status, JTextField url, JTextArea notice) {
		this.dialog = dialog;
		this.commentIndex = commentIndex;
		this.annotations = annotations;
		this.comment = comment;
		this.title = title;
		this.author = author;
		this.description = description;
		this.keywords = keywords;
		this.status = status;
		this.url = url;
		this.notice = notice;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// An empty new slot is not kept; text in it is appended as a new comment.
		if (commentIndex.value > annotations.getMetadata().getComments().size()) {
			if (!comment.getText().isEmpty())
				annotations.getMetadata().getComments().add(new Comment(comment.getText(), "", false, ""));
		} else {
			((Comment) annotations.getMetadata().getComments().get(commentIndex.value - 1)).text = comment.getText();
		}
		// Every field is written back even when it is unchanged, so a box that was cleared stores
		// empty text.
		annotations.getMetadata().setTitle(title.getText());
		annotations.getMetadata().setAuthor(author.getText());
		annotations.getMetadata().setDescription(description.getText());
		annotations.getMetadata().setKeywords(keywords.getText());
		// The selected item is cast to String, so the combo box must hold Strings; with no
		// selection, null is stored.
		annotations.getMetadata().setCopyrightStatus((String) status.getSelectedItem());
		annotations.getMetadata().setInfoUrl(url.getText());
		annotations.getMetadata().setNotice(notice.getText());
		// The dialog is disposed only after every field has been read.
		dialog.dispose();
	}
}
