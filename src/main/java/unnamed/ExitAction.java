/*
 * Gives a menu action named "Exit" that passes null to the shell's runOnClose.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Quits the program, asking first as the window's close box does.
 */
public final class ExitAction extends MenuAction {
	public ExitAction(final ApplicationShell shell) {
		super(shell, "Exit");
	}

	@Override
	public final void execute() {
		getShell().runOnClose(null);
	}

	@Override
	public final KeyStroke getAccelerator() {
		// Q together with the platform's menu shortcut modifier.
		return KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
	}
}
