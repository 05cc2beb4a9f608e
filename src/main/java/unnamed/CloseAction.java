package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class CloseAction extends MenuAction
{
	public CloseAction(ApplicationShell shell)
	{
		super(shell, "Close");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		// Platform menu shortcut key plus Shift and Backspace.
		return KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,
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

	/**
	 * Delegates to the document's closeWindow; no unsaved-change prompt is shown here. The 2D
	 * editor closes its current page, which asks first.
	 */
	@Override
	public final void perform()
	{
		if (context != null)
		{
			context.getGui().getWorkspace().close();
			return;
		}
		// The 3D viewer has one window: closing it is what its close box does.
		if (app != null)
		{
			app.runOnClose((String[]) null);
			return;
		}
		document.closeWindow();
	}
}
