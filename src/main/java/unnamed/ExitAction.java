package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Quits the program.
 */
public final class ExitAction extends MenuAction {
	public ExitAction(final ApplicationShell shell) {
		super(shell, "Exit");
	}

	@Override
	public final void execute() {
		getShell().exit();
	}

	@Override
	public final KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
	}
}
