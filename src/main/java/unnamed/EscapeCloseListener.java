/*
 * Disposes the given ModalDialog whenever this action fires; ModalDialog binds it to the Escape
 * key on Windows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeCloseListener implements ActionListener {
    private ModalDialog dialog;

    EscapeCloseListener(final ModalDialog d) {
        dialog = d;
    }

    public final void actionPerformed(final ActionEvent e) {
        dialog.dispose();
    }
}
