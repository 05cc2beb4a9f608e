/*
 * Menu action labelled New whose shortcut is the platform menu shortcut key plus Shift and N.
 * Performing it calls the document's newWindow; it has no description, and its menu-item setup
 * hooks do nothing.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class NewWindowAction extends MenuAction
{
	public NewWindowAction(ApplicationShell shell)
	{
		super(shell, "New");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_N,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + KeyEvent.SHIFT_DOWN_MASK);
	}

	@Override
	public final void initMenuItem(JMenuItem item)
	{
		
	}
	
	@Override
	public final void initMenuItemAt(JMenuItem menuItem, int index)
	{
		
	}

	@Override
	public final void perform()
	{
		document.newWindow();
	}
}
