/*
 * Saves the current document under a name chosen in the shared save chooser. saveWithDialog
 * preselects the document's location or title, forces the selected filter's extension onto the
 * name, asks before overwriting and applies two editor restrictions. It then calls writeFile,
 * which exports the document's history through the exporter as UTF-8 and records the path. After a
 * good write the path is registered as a tab document and marked saved. SaveAction reuses
 * writeFile and saveWithDialog and reads writeFailed.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveAsAction extends MenuAction
{
	/**
	 * False until a write starts, then true from the start of each writeFile until the streams are
	 * closed, so any caught exception leaves it set. Callers check it right after writeFile
	 * returns.
	 */
	boolean writeFailed;

	public SaveAsAction(ApplicationShell shell) {
		super(shell, "Save As...");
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
		saveWithDialog();
	}

	/**
	 * Returns 1 once writeFile has written the file. Returns 0 on cancel, a declined overwrite, a
	 * format that cannot save, a restriction dialog, or a failed write.
	 */
	protected final int saveWithDialog()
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
		
		SequenceDocument seqDoc = null;
		
		// The current tab must hold a SequenceDocument. seqDoc also tells whether the overwrite
		// target is this document's own file.
		seqDoc = (SequenceDocument) document.getTabManager()
				.getCurrentDocument();
		if (seqDoc.getLocation() == null)
		{
			document.getChooserSet().getSaveChooser().setSelectedFile(new File(
					((SequenceDocument) document.getTabManager()
							.getCurrentDocument()).getTitle()));
		}
		else
		{
			document.getChooserSet().getSaveChooser().setSelectedFile(new File(
					((SequenceDocument) document.getTabManager()
							.getCurrentDocument()).getLocation()));
		}

		int returnVal = document.getChooserSet().getSaveChooser()
				.showSaveDialog(document.getView().getFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			// Synced as soon as the dialog is approved, so the directory sticks even if the save
			// is later declined or blocked.
			FileChooserSet set = document.getChooserSet();
			set.syncDirectory(
					document.getChooserSet().getSaveChooser().getCurrentDirectory());
			File file = document.getChooserSet().getSaveChooser().getSelectedFile();
			// The filter must be an ExtensionFileFilter or the cast fails. Its first extension
			// selects the format and replaces the chosen name's extension, and file is rebuilt
			// from that path.
			ExtensionFileFilter extFilter = (ExtensionFileFilter) document
					.getChooserSet().getSaveChooser().getFileFilter();
			String extension = extFilter.getExtensions()[0];
			FileFormat format = FileFormat.fromExtension(extension);
			String path = AppUtils.replaceExtension(file.getPath(), extension);
			file = new File(path);
			// A format that cannot save the document makes the method return 0 with no message.
			boolean save = format.canSave(document);
			
			// An existing file is overwritten only after Yes, and its open tab, unless it is this
			// document's own, is closed first.
			if (save && file.exists())
			{
				save = false;
				
				MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
						new Message("Already Exists",
								file.getName()
								+ " already exists, would you like to overwrite it?"),
						document.getView().getFrame(), null);
				dialog.show();
				if (dialog.getResult() == DialogResult.YES)
				{
					// File.equals compares pathname strings, so a relative and an absolute path to
					// the same file do not match here.
					if (seqDoc.getLocation() == null || !new File(seqDoc.getLocation()).equals(file))
					{
						document.getTabManager().closeDocumentByPath(path);
					}
					save = true;
				}
			}

			if (save)
			{
				// The trial warning comes first, for a non-default editor. Otherwise the student
				// warning applies to any format but BTP while heliumPresent is set. Both return 0
				// before writing.
				if (!EditState.isDefaultEditor())
				{
					MessageDialog dialog = new MessageDialog(MessageType.WARNING,
							new TrialRestriction(), document.getView().getFrame(), null);
					dialog.show();
					return 0;
				}
				else if (format != FileFormat.BTP && License.heliumPresent)
				{
					MessageDialog dialog = new MessageDialog(MessageType.WARNING,
							new StudentLicenseRestriction(), document.getView().getFrame(), null);
					dialog.show();
					return 0;
				}
				
				writeFile(path, format, file.getName());
				if (writeFailed)
				{
					return 0;
				}
				
				// After writing, the path is registered as a tab document, and whichever document
				// is then current is marked saved.
				document.getTabManager().addDocument(
						file.getName(), path, format);
				seqDoc = (SequenceDocument) document.getTabManager().getCurrentDocument();
				seqDoc.setSaved(true);
				document.refresh();
				
				return 1;
			}
		}
		
		return 0;
	}
	
	protected final void writeFile(String path, FileFormat format, String fileName)
	{
		writeFailed = true;
		try
		{
			// FileOutputStream creates or truncates the file at path. Its FileNotFoundException,
			// caught before the superclass IOException, gets a warning with no detail.
			FileOutputStream fos = new FileOutputStream(path);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			OutputStreamWriter ops = new OutputStreamWriter(bos, "UTF-8");
			BufferedWriter out = new BufferedWriter(ops);
			
			document.getExporter().export(format, out, fileName,
					((SequenceDocument) (document.getTabManager().getCurrentDocument())).createHistory());
			
			out.close();
			ops.close();
			bos.close();
			fos.close();
			writeFailed = false;
			
			// Recording happens only after a clean close.
			Preferences.addRecentFile(path);
			document.getView().getFileMenu().rebuild();
			new StateFile(document).saveState();
		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
			
			MessageDialog dialog = new MessageDialog(MessageType.WARNING,
					new ErrorMessageDetail(), document.getView().getFrame(), null);
			dialog.show();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			
			MessageDialog dialog = new MessageDialog(MessageType.ERROR,
					new ErrorMessageDetail(ex), document.getView().getFrame(), null);
			dialog.show();
		}
		catch (ParseException ex)
		{
			ex.printStackTrace();
			
			MessageDialog dialog = new MessageDialog(MessageType.ERROR,
					new ErrorMessageDetail(ex), document.getView().getFrame(), null);
			dialog.show();
		}
	}
}
