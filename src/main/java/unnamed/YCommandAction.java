package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action labelled Redo, with no shortcut or description; performing it calls the document's
 * commandY, and both menu-item setup hooks do nothing.
 */
public final class YCommandAction extends MenuAction
{
	public YCommandAction(ApplicationShell shell)
	{
		super(shell, "Redo");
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
		document.commandY();
	}
}
