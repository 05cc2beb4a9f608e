/*
 * Opens files into document tabs. perform sends the 2D editor and the 3D viewer to their own open
 * commands; otherwise it takes a file from the shared open chooser. openFile, which ExportAction
 * also calls, rejects missing or empty files and brings an already open path to the front unless
 * reloading. Otherwise it picks a FileFormat by extension or header and loads through the
 * exporter. A reload then trims the undo history; a fresh open records the file and adds a
 * FileTab.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class OpenAction extends MenuAction
{
	/**
	 * @see MenuAction#MenuAction(BioDocument, String)
	 */
	public OpenAction(ApplicationShell document)
	{
		super(document, "Open...");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_O,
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
		// The 2D editor opens through its File menu.
		if (context != null)
		{
			((StandardFileMenu) context.getGui().getMainMenuBar().getFileMenu()).open();
			return;
		}
		// The 3D viewer opens through its own Open action.
		if (app != null)
		{
			app.getMainMenu().getFileMenu2().getItemO().perform();
			return;
		}
		int returnVal = document.getChooserSet().getOpenChooser().showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File file = document.getChooserSet().getOpenChooser().getSelectedFile();
			// duplicate is true here, so a file opened from the menu is marked saved after
			// loading.
			openFile(file.getPath(), file, false, true);
			
			FileChooserSet set = document.getChooserSet();
			set.syncDirectory(document.getChooserSet().getOpenChooser().getCurrentDirectory());
		}
	}
	
	/**
	 * Opens path in a new document tab, or loads it into the current document when reload is true.
	 * A null file is built from path. duplicate marks the loaded document saved.
	 */
	public final void openFile(String path, File file, boolean reload, boolean duplicate)
	{
		Random rand = new Random();
		float trial = rand.nextFloat();
		if (trial < 0.33f)
		{
			License.periodicCheck(document);
		}
		else if (trial < 0.66f)
		{
			License.periodicCheck(document);
		}
		else
		{
			License.periodicCheck(document);
		}
		
		// The wait cursor stays on until the final restore; each early return puts the saved
		// cursor back itself.
		Cursor cursor = document.getView().getFrame().getCursor();
		document.getView().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));

		if (file == null)
		{
			file = new File(path);
		}
		if (!file.exists())
		{
			FileNotFoundMessage message = new FileNotFoundMessage(file.getPath());
			Console.clear();
			MessageDialog dialog = new MessageDialog(MessageType.ERROR,
					message, null, null);
			dialog.show();
			document.getView().getFrame().setCursor(cursor);
			return;
		}
		else if (file.length() == 0)
		{
			EmptyFileMessage message = new EmptyFileMessage(file.getName());
			Console.clear();
			MessageDialog dialog = new MessageDialog(MessageType.ERROR,
					message, null, null);
			dialog.show();
			document.getView().getFrame().setCursor(cursor);
			return;
		}

		boolean loaded = false;
		
		// When the path is already open and reload is false, nothing is read: duplicate is ignored
		// and the file is not added to recent files.
		if (document.getTabManager().hasDocument(path, null)
				&& !reload)
		{
			// Don't perform I/O operations for an already loaded file
			document.getTabManager().showDocument(path, null);
		}
		else
		{
			String header = null;
			DocumentReader in = null;
			try
			{
				in = new DocumentReader(file);
				in.setFlags(4);
				// The header is read once for format detection, then the reader is rewound so the
				// loader can read the file again.
				header = in.readContent();
				in.rewind();
			}
			catch (IOException ex)
			{
				document.getView().getFrame().setCursor(cursor);
			
				MessageDialog dialog = new MessageDialog(MessageType.ERROR,
						new FileNotFoundMessage(file.getPath()),
						document.getView().getFrame(), null);	
				dialog.show();
				ex.printStackTrace();
				return;
			}
			
			try
			{
				FileFormat importer = FileFormat.fromExtension(
						AppUtils.getExtension(file.getName()));
				// If an importer for the file cannot be found by extension, check header
				if (importer == null)
				{
					importer = FileFormat.detect(header);
				}
				
				if (importer != null)
				{
					// Without reload, a new tab titled with the file name is created before
					// loading so the load fills it; with reload, the load goes into the current
					// document.
					if (!reload)
					{
						document.getTabManager()
								.newDocument(file.getName(), false);
					}
					
					document.getExporter().load(importer, in);
					loaded = true;
				}
				else
				{
					// Here path, not file.getPath(), names the file in the error. No tab was
					// created, because newDocument runs only after a format is found.
					FileNotFoundMessage message = new FileNotFoundMessage(path);
					message.prepare();
					
					MessageDialog dialog = new MessageDialog(MessageType.ERROR,
							message, document.getView().getFrame(), null);
					dialog.show();
				}
				
				if (loaded)
				{
					if (reload)
					{
						// Reload pops the undo stack until two entries remain and clears redo; for
						// example, a stack of five is popped three times, and one of two or fewer
						// is left alone.
						while (2 < document.getUndoManager().getUndoStack().size())
						{
							document.getUndoManager().getUndoStack().pop();
						}
						document.getUndoManager().getRedoStack().clear();
					}
					else
					{
						// Only a fresh open is recorded as a recent file and saved to the state
						// file. It also gets a FileTab on the undo manager and a tab entry that
						// holds the format.
						Preferences.addRecentFile(file.getPath());
						document.getView().getFileMenu().rebuild();
						new StateFile(document).saveState();
						
						FileTab fileTab = new FileTab(document, file.getName());
						document.getUndoManager().push(fileTab, true);
						document.getTabManager()
								.addDocument(null, path, importer);
					}
					
					if (duplicate)
					{
						SequenceDocument seqDoc = null;
						seqDoc = (SequenceDocument) document.getTabManager().getCurrentDocument();
						seqDoc.setSaved(true);
					}
					document.updateView();
					document.refresh();
				}
			}
			catch (Exception ex)
			{
				try
				{
					in.setAborted(true);
					in.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			
				// On any load failure the reader is aborted and closed, the tabs are reset, and
				// the reader's message for the exception is shown.
				document.getTabManager().resetTabs();
				document.getView().getFrame().setCursor(cursor);
				
				MessageDialog dialog = new MessageDialog(MessageType.ERROR,
						in.getErrorMessage(ex), document.getView().getFrame(), null);
				dialog.show();
			}
		}

		// Reached after every path that did not return early, including failures caught above.
		document.getView().getFrame().setCursor(cursor);
		document.updateLayout();
	}
}
