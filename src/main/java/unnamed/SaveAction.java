package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAction extends MenuAction
{
	public SaveAction(ApplicationShell shell) {
		super(shell, "Save");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_S,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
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
		saveFile();
	}

	/**
	 * With a known path, saves to the store and returns 1, or returns 0 when the editor
	 * restriction blocks it. Without a path, the store's saveCurrent decides the result.
	 */
	public final int saveFile()
	{
		if (((SequenceDocument) document.getAppWindow().getTabManager()
				.getCurrentDocument()).getFilePath() != null)
		{
			// The trial restriction is checked only on the known-path branch.
			if (!EditState.isDefaultEditor())
			{
				MessageDialog dialog = new MessageDialog(MessageType.WARNING,
						new TrialRestriction(), document.getAppWindow().getComponent(), null);
				dialog.show();
				return 0;
			}
			
			document.getAppWindow().getWorkspace().getSession().getStore().save(
					((SequenceDocument) document.getAppWindow()
							.getTabManager().getCurrentDocument()).getFilePath(),
					((SequenceDocument) document.getAppWindow()
							.getTabManager().getCurrentDocument()).getState(),
					((SequenceDocument) document.getAppWindow()
							.getTabManager().getCurrentDocument()).getDefaultName());
			((SequenceDocument) document.getAppWindow()
					.getTabManager().getCurrentDocument()).setDirty(true);
			return 1;
		}
		else
		{
			return document.getAppWindow().getWorkspace().getSession().getStore()
					.saveCurrent();
		}
	}
}
