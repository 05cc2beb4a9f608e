/*
 * Pastes on a double click in the list this listener is added to.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * A double click in the paste special list pastes the form clicked.
 */
final class PasteMouseListener extends MouseAdapter {

	private final AnnotationsDialog dialog;
	private final ActionState state;

	PasteMouseListener(AnnotationsDialog dialog, ActionState state) {
		this.dialog = dialog;
		this.state = state;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// The source is cast to JList, so the listener must be added to a JList; a triple click
		// gives a count of 3 and is ignored.
		if (e.getClickCount() == 2)
			PasteButtonListener.paste(dialog, state, ((JList) e.getSource()).getSelectedIndex());
	}
}
