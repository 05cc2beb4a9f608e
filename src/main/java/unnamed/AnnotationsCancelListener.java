/*
 * Cancel handler of the annotations dialog: the metadata's comment list is refilled from the texts
 * saved when the dialog opened, and then the dialog is disposed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Puts back the comments as they were when the annotations dialog opened, and closes it.
 */
final class AnnotationsCancelListener implements ActionListener {

	private final AnnotationsDialog dialog;
	private final Annotations annotations;
	private final ArrayList<String> copiedComments;

	AnnotationsCancelListener(AnnotationsDialog dialog, Annotations annotations, ArrayList<String> copiedComments) {
		this.dialog = dialog;
		this.annotations = annotations;
		this.copiedComments = copiedComments;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ArrayList comments = annotations.getMetadata().getComments();
		// The same list object is cleared and refilled instead of replaced, so anyone holding it
		// sees the restored comments; only the text comes back, and the other Comment fields get
		// "" and false.
		comments.clear();
		for (String text : copiedComments)
			comments.add(new Comment(text, "", false, ""));
		dialog.dispose();
	}
}
