package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action labelled Undo, with no shortcut or description; performing it calls the document's
 * commandZ, and both menu-item setup hooks do nothing.
 */
public final class ZCommandAction extends MenuAction
{
	public ZCommandAction(ApplicationShell shell)
	{
		super(shell, "Undo");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		return null;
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
		document.commandZ();
	}
}
