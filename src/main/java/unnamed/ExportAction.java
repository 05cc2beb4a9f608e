/*
 * Exports the current document to a chosen file and then opens that file. In the 2D editor and the
 * 3D viewer, perform hands off to their image export instead. Otherwise it preselects a name in
 * the shared save chooser, forces the selected filter's extension onto it, asks before overwriting
 * and checks two editor restrictions. exportFile then streams the tracker's changes through the
 * format's handler as UTF-8 and records the path; perform marks the old document saved and reopens
 * the new file through OpenAction.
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
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Action to export to a file chosen by the user and then open the exported
 * file. Similar to {@link SaveAsAction}.
 */
public final class ExportAction extends MenuAction
{  
	public ExportAction(ApplicationShell shell) {
		super(shell, "Export...");
	}

	@Override
	public final String getDescription()
	{
		return null;
	}

	@Override
	public final KeyStroke getAccelerator()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_E,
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
		// The 2D editor exports the page as an image through its File menu.
		if (context != null)
		{
			((StandardFileMenu) context.getGui().getMainMenuBar().getFileMenu()).exportImage();
			return;
		}
		// The 3D viewer exports its view as an image.
		if (app != null)
		{
			new ExportImageAction(app).perform();
			return;
		}
		// The export goes on only when the tracker reports no changes; otherwise perform returns
		// before any dialog. The same tracker later supplies the changes list.
		ChangeTracker tracker = new ChangeTracker(document);
		if (tracker.hasChanges())
		{
			return;
		}
		
		// Exactly one of the three calls runs per export, each with about a one-third chance. For
		// example, a trial of 0.5 falls in [0.33, 0.66).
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
		
		// Precondition: the current tab holds a SequenceDocument, or the cast throws
		// ClassCastException. seqDoc is kept so it can be marked saved after the write.
		seqDoc = (SequenceDocument) document.getTabManager()
				.getCurrentDocument();
		// A document that was never saved has no location, so its title seeds the file name;
		// otherwise its full location does.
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
			// The directory is synced as soon as the dialog is approved, so it sticks even when
			// the overwrite is declined or a restriction blocks the write.
			FileChooserSet set = document.getChooserSet();
			set.syncDirectory(
					document.getChooserSet().getSaveChooser().getCurrentDirectory());
			File file = document.getChooserSet().getSaveChooser().getSelectedFile();
			// The filter must be an ExtensionFileFilter or the cast fails. Its first extension
			// picks the format and is forced onto the path, and file is rebuilt so the existence
			// check matches the path that gets written.
			ExtensionFileFilter extFilter = (ExtensionFileFilter) document
					.getChooserSet().getSaveChooser().getFileFilter();
			String extension = extFilter.getExtensions()[0];
			FileFormat format = FileFormat.fromExtension(extension);
			String path = AppUtils.replaceExtension(file.getPath(), extension);
			file = new File(path);
			// A format that cannot save this document ends the export with no message.
			boolean save = format.canSave(document);
			
			if (save == true && file.exists())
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
					document.getTabManager().closeDocumentByPath(path);
					save = true;
				}
			}

			if (save)
			{
				// The two restrictions are checked in order: a non-default editor gets the trial
				// warning; otherwise, while heliumPresent is set, any format but BTP gets the
				// student warning. Either way nothing is written and nothing is opened.
				if (!EditState.isDefaultEditor())
				{
					MessageDialog dialog = new MessageDialog(MessageType.WARNING,
							new TrialRestriction(), document.getView().getFrame(), null);
					dialog.show();
				}
				else if (format != FileFormat.BTP && License.heliumPresent)
				{
					MessageDialog dialog = new MessageDialog(MessageType.WARNING,
							new StudentLicenseRestriction(), document.getView().getFrame(), null);
					dialog.show();
				}
				else
				{
					ArrayList changes = tracker.getChanges();
					exportFile(path, format, file.getName(), changes);
					
					// Mark seqDoc saved only while it is still the current document, since a tab
					// may have been closed above.
					if (document.getTabManager().getCurrentDocument() == seqDoc)
					{
						seqDoc.setSaved(true);
					}
					
					OpenAction openAction = new OpenAction(document);
					// reload and duplicate are both false, so openFile gives the exported file its
					// own tab and does not mark it saved.
					openAction.openFile(path, file, false, false);
					document.refresh();
				}
			}
		}
	}
	
	/**
	 * Errors from the handler's write are only printed, so the streams are still closed and the
	 * path is still recorded. Stream failures show a dialog and skip the recording.
	 */
	private void exportFile(String path, FileFormat format, String fileName,
			ArrayList changes)
	{
		try
		{
			FileOutputStream fos = new FileOutputStream(path);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			OutputStreamWriter ops = new OutputStreamWriter(bos, "UTF-8");
			BufferedWriter out = new BufferedWriter(ops);
			
			ExportContext context = new ExportContext();
			context.setListener(new ExportListener());
			document.getExporter();
			FormatHandler handler = format.getHandler();
			try
			{
				handler.write(out, fileName, changes, context);
			}
			catch (ExportException ex)
			{
				ex.printStackTrace();
			}
			catch (ExportFormatException ex)
			{
				ex.printStackTrace();
			}
			
			out.close();
			ops.close();
			bos.close();
			fos.close();
			
			Preferences.addRecentFile(path);
			document.getView().getFileMenu().rebuild();
			new StateFile(document).saveState();
		}
		catch (FileNotFoundException ex)
		{
			// FileNotFoundException must be caught before its superclass IOException. It shows a
			// warning with no detail, while the later handlers pass the exception into the
			// message.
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
