/*
 * Imports sequences from a file chosen in the shared open chooser into the current document's
 * model. It shows a wait cursor and rejects missing or empty files. It then reads a header and
 * rewinds, and picks a FileFormat by extension or else by that header. The format's handler reads
 * the file, and its sequences are appended to the model's items. A ListTab for them is pushed onto
 * the undo manager. The saved cursor is put back before each return.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ImportAction extends MenuAction
{
	public ImportAction(ApplicationShell shell) {
		super(shell, "Import...");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_I,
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
		int returnVal = document.getChooserSet().getOpenChooser().showOpenDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File file = document.getChooserSet().getOpenChooser().getSelectedFile();
			Cursor cursor = document.getView().getFrame().getCursor();
			document.getView().getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));

			// Missing and zero-length files are rejected before any reader is created; both cases
			// clear the console and show an error dialog with no parent.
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

			String header = null;
			DocumentReader in = null;
			try
			{
				in = new DocumentReader(file);
				in.setFlags(4);
				// The header is read first for format detection, and the reader is rewound before
				// the handler reads it again.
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
				// The file extension wins; the header is consulted only when no format matches the
				// extension.
				FileFormat importer = FileFormat.fromExtension(
						AppUtils.getExtension(file.getName()));
				// If an importer for the file cannot be found by extension, check header
				if (importer == null)
				{
					importer = FileFormat.detect(header);
				}
				
				ArrayList sequences = null;
				if (importer != null)
				{
					FormatHandler h = importer.getHandler();
					// Read is passed true. The resulting sequences are appended to the model's
					// items, not put in place of them.
					h.read(in, true);
					document.getModel().getItems().addAll(h.getSequences());
					sequences = h.getSequences();
					document.refresh();
					
					loaded = true;
				}
				else
				{
					// When no format matches, an error dialog names the file, nothing is added and
					// no tab is pushed.
					FileNotFoundMessage message = new FileNotFoundMessage(file.getPath());
					message.prepare();
					MessageDialog dialog = new MessageDialog(MessageType.ERROR, message,
							document.getView().getFrame(), null);
					dialog.show();
				}
				
				if (loaded)
				{
					// Add a new tab to display the imported file
					ListTab tab = new ListTab(document, sequences, 0);
					document.getUndoManager().push(tab, true);
					document.getModel();
					document.updateView();
					document.refresh();
				}
			}
			catch (Exception ex)
			{
				try
				{
					// Any failure while reading or adding aborts and closes the reader, then shows
					// the reader's message for the exception.
					in.setAborted(true);
					in.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
				
				document.getView().getFrame().setCursor(cursor);
				
				MessageDialog dialog = new MessageDialog(MessageType.ERROR,
						in.getErrorMessage(ex), document.getView().getFrame(), null);
				dialog.show();
			}
			
			// The open chooser's directory is synced whether the import worked or failed.
			FileChooserSet set = document.getChooserSet();
			set.syncDirectory(document.getChooserSet().getOpenChooser().getCurrentDirectory());
			document.getView().getFrame().setCursor(cursor);
		}
	}
}
