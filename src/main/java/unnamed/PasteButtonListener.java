/*
 * Reads the selection of the second GUI list of the action state and pastes it. paste is shared
 * with the key and mouse listeners, so all three behave the same way.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JList;

/**
 * Pastes the clipboard content in the form chosen in the paste special list, and closes the
 * dialog.
 */
final class PasteButtonListener implements ActionListener {

	private final AnnotationsDialog dialog;
	private final ActionState state;

	PasteButtonListener(AnnotationsDialog dialog, ActionState state) {
		this.dialog = dialog;
		this.state = state;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The list sits at index 1 of the state's GUI list.
		paste(dialog, state, ((JList) state.getGuiList().get(1)).getSelectedIndex());
	}

	static void paste(AnnotationsDialog dialog, ActionState state, int index) {
		// No selection gives -1; then nothing happens and the dialog stays open.
		if (index < 0)
			return;
		// The dialog is closed before the paste runs.
		dialog.dispose();
		state.paste(index);
	}
}
