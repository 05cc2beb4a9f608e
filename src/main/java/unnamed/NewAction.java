/*
 * Menu action for New that checks context, then document, then app, and asks the first one that is
 * not null to open a blank document.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Opens a new empty document: a page in the 2D editor, a document tab elsewhere.
 */
public final class NewAction extends MenuAction {
	public NewAction(final ApplicationShell shell) {
		super(shell, "New");
	}

	@Override
	public final void execute() {
		// Only the first non-null field acts; when all three are null the action does nothing.
		if (context != null) {
			context.getGui().getWorkspace().create(null, false);
		} else if (document != null) {
			document.getTabManager().newDocument(null, false);
		} else if (app != null) {
			app.getDocumentManager().newDocument(null, false);
		}
	}

	@Override
	public final KeyStroke getAccelerator() {
		// N with the platform's menu shortcut modifier.
		return KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
	}
}
