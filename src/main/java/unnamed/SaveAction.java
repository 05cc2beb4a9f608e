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
	 * restriction blocks it or the write fails. Without a path, the store's saveCurrent decides
	 * the result.
	 */
	public final int saveFile()
	{
		// The 2D editor saves through its File menu.
		if (context != null)
		{
			return ((StandardFileMenu) context.getGui().getMainMenuBar().getFileMenu()).save();
		}
		// The 3D viewer saves through its own Save action.
		if (app != null)
		{
			return app.getMainMenu().getFileMenu2().getItemS().save();
		}
		if (((SequenceDocument) document.getTabManager()
				.getCurrentDocument()).getLocation() != null)
		{
			// The trial restriction is checked only on the known-path branch.
			if (!EditState.isDefaultEditor())
			{
				MessageDialog dialog = new MessageDialog(MessageType.WARNING,
						new TrialRestriction(), document.getView().getFrame(), null);
				dialog.show();
				return 0;
			}
			
			SaveAsAction saveAs = new SaveAsAction(document);
			saveAs.writeFile(
					((SequenceDocument) document.getTabManager().getCurrentDocument()).getLocation(),
					(FileFormat) ((SequenceDocument) document.getTabManager().getCurrentDocument()).getStateObject(),
					((SequenceDocument) document.getTabManager().getCurrentDocument()).getTitle());
			if (saveAs.writeFailed)
			{
				return 0;
			}
			((SequenceDocument) document.getTabManager().getCurrentDocument()).setSaved(true);
			return 1;
		}
		else
		{
			return new SaveAsAction(document).saveWithDialog();
		}
	}
}
