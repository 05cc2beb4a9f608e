/*
 * Save As menu action: asks for a target in the save chooser, fixes the extension from the
 * selected filter, checks that the format may be saved and that overwriting is confirmed, then
 * writes the current document and registers it under the new name and path. writeFile does the
 * actual write and reports failure only through lastWriteFailed, which callers read right after
 * the call.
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

public final class SaveDocumentAction extends MenuAction {
	/**
	 * Set true at the start of every write and cleared only after the streams close without error,
	 * so it stays true after any caught failure.
	 */
	boolean lastWriteFailed;

	public SaveDocumentAction(ApplicationShell shell) {
		super(shell, "Save As...");
	}

	@Override
	public final void perform() {
		saveDocument();
	}

	@Override
	public final void setup(JMenuItem item) {
	}

	@Override
	public final void update(JMenuItem item, int selectedIndex) {
	}

	@Override
	public final String getIconPath() {
		return null;
	}

	@Override
	public final KeyStroke getKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + KeyEvent.SHIFT_DOWN_MASK);
	}

	protected final int saveDocument() {
		float random = new Random().nextFloat();
		// Each branch runs the same periodic license check.
		if (random < 0.33F) {
			License.periodicCheck(this.app);
		} else if (random < 0.66F) {
        	License.periodicCheck(this.app);
        } else {
        	License.periodicCheck(this.app);
        }
		// A document never saved proposes its title as the file name; a saved one proposes its
		// current location.
		if (((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getLocation() == null) {
			this.app.getFileChoosers().getSaveChooser().setSelectedFile(new File(((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getTitle()));
		} else {
			this.app.getFileChoosers().getSaveChooser().setSelectedFile(new File(((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getLocation()));
		}
		int rVal = this.app.getFileChoosers().getSaveChooser().showSaveDialog(null);
		if (rVal == JFileChooser.APPROVE_OPTION) {
			FileChooserSet fileChooser = this.app.getFileChoosers();
			fileChooser.syncDirectory(this.app.getFileChoosers().getSaveChooser().getCurrentDirectory());
			File fileName = this.app.getFileChoosers().getSaveChooser().getSelectedFile();
			ExtensionFileFilter selectedFile = (ExtensionFileFilter) this.app.getFileChoosers().getSaveChooser().getFileFilter();
			// The first extension of the selected filter fixes both the format and the file
			// suffix.
			String extension = selectedFile.getExtensions()[0];
			FileFormat2 fileFormat2 = FileFormat2.fromExtension(extension);
			String correctedPath = AppUtils.replaceExtension(fileName.getPath(), extension);
			fileName = new File(correctedPath);
			// The format decides first; if it refuses, nothing more is shown here and 0 is
			// returned.
			boolean okayToSave = fileFormat2.canSave(this.app);
			if (okayToSave) {
				if (fileName.exists()) {
					okayToSave = false;
					MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Already Exists", new StringBuilder(String.valueOf(fileName.getName())).append(" already exists, would you like to overwrite it?").toString()), null, null);
					dialog.display();
					int result = dialog.getResult();
					if (result == DialogResult.YES) {
						String currentLocation = ((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getLocation();
						// When overwriting a file other than this document's own location, any
						// open document at that path is closed first.
						if (currentLocation == null || !new File(currentLocation).equals(fileName)) {
							this.app.getDocumentManager().closeDocumentByPath(correctedPath);
						}
						okayToSave = true;
					}
				}
				if (okayToSave) {
					boolean isDefaultEditor = EditState.isDefaultEditor();
					if (isDefaultEditor) {
						// With the flag checked here set, only the ICL format may be saved; other
						// formats get a student license warning.
						if (fileFormat2 != FileFormat2.ICL && License.heliumPresent) {
							MessageDialog dialog = new MessageDialog(MessageType.WARNING, new StudentLicenseRestriction(), null, null);
							dialog.display();
							return 0;
						}
        				// writeFile shows its own error dialogs and returns nothing; a failed write
        				// is reported through lastWriteFailed.
        				writeFile(correctedPath, fileFormat2, fileName.getName());
        				if (this.lastWriteFailed) {
        					return 0;
        				}
        				// After a good write the document manager records the new name, path and
        				// format, and the current document is marked saved.
        				this.app.getDocumentManager().addDocument(fileName.getName(), correctedPath, fileFormat2);
        				((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).setSaved(true);
        				this.app.refreshView();
        				return 1;
					}
					MessageDialog dialog = new MessageDialog(MessageType.WARNING, new TrialRestriction(), null, null);
					dialog.display();
					return 0;
				}
			}
		}
		return 0;
	}

	protected final void writeFile(String filename, FileFormat2 format, String name) {
		this.lastWriteFailed = true;
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			OutputStreamWriter osw = new OutputStreamWriter(bos, "UTF-8");
			BufferedWriter out = new BufferedWriter(osw);
			DocumentIOMenu docWriter = this.app.getFileIo();
			docWriter.write(format, out, name, ((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getData());
			// Closing the outer writer flushes the buffered text through to the file before
			// success is recorded.
			out.close();
			osw.close();
			bos.close();
			fos.close();
			this.lastWriteFailed = false;
			// Only after success is the path added to recent entries, the file menu rebuilt and
			// the state file saved.
			SettingsRegistry.addRecentEntry(filename);
			this.app.getMainMenu().getFileMenu2().rebuild();
			new StateFile(this.app).saveState();
		} catch (FileNotFoundException e) {
			// A path that cannot be opened gives a warning; write and parse errors give error
			// dialogs carrying the exception detail.
			FileNotFoundException fnfe = e;
			e.printStackTrace();
			ErrorMessageDetail detail = new ErrorMessageDetail();
			MessageDialog dialog = new MessageDialog(MessageType.WARNING, detail, null, null);
			dialog.display();
		} catch (IOException e2) {
			IOException ie = e2;
			e2.printStackTrace();
			ErrorMessageDetail detail = new ErrorMessageDetail(ie);
			MessageDialog dialog = new MessageDialog(MessageType.ERROR, detail, null, null);
			dialog.display();
		} catch (ParseException e3) {
			ParseException pe = e3;
			e3.printStackTrace();
			ErrorMessageDetail detail = new ErrorMessageDetail(pe);
			MessageDialog dialog = new MessageDialog(MessageType.ERROR, detail, null, null);
			dialog.display();
		}
	}
}
