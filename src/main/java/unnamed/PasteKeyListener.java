/*
 * Lets Enter in the list run the shared paste.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

/**
 * Enter in the paste special list pastes the chosen form.
 */
final class PasteKeyListener extends KeyAdapter {

	private final AnnotationsDialog dialog;
	private final JList list;
	private final ActionState state;

	PasteKeyListener(AnnotationsDialog dialog, JList list, ActionState state) {
		this.dialog = dialog;
		this.list = list;
		this.state = state;
	}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// Consumed so that Swing's key bindings don't also act on the same Enter.
			e.consume();
			PasteButtonListener.paste(dialog, state, list.getSelectedIndex());
		}
	}
}
