/*
 * Menu action that carries only its text: perform does nothing, there is no accelerator or icon,
 * and the menu item is never configured or updated.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class NoOpAction extends MenuAction {
	public NoOpAction(AppContext context, String text) {
		super(context, text);
	}

	@Override
	public final KeyStroke getAccelerator() {
		return null;
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final void perform() {
	}

	@Override
	public final void updateMenuItem(JMenuItem item, int selectionCount) {
		// no state changes
	}

	@Override
	public final void configureMenuItem(JMenuItem menuItem) {

	}
}
