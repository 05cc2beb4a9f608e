/*
 * A small Status window with two stacked labels. Their text is set on refresh from the document's
 * annotations and the undo stack.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JLabel;

/**
 * The Status window: the state of the document, its objects and the edits that can be undone.
 */
public final class StatusWindow extends Owner {

	private final JLabel objects = new JLabel();
	private final JLabel edits = new JLabel();

	public StatusWindow(AppContext context) {
		super(context, 200, 50, "Status", "status");
		content.setLayout(new GridLayout(2, 1));
		content.add(objects);
		content.add(edits);
	}

	@Override
	public final void refresh() {
		// Counts the annotations list only.
		objects.setText("Objects: " + appContext.getDocument().getAnnotations().size());
		edits.setText("Edits to undo: " + appContext.getUndoManager().getUndoStack().size());
	}
}
