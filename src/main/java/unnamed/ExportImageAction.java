/*
 * Menu action that writes the drawing panel to an image file picked in the export chooser, bound
 * to the menu shortcut key plus Alt and S. The output format comes from the chooser's selected
 * filter, the file's extension is rewritten to match, and an existing file needs confirmation
 * before it is overwritten. Writing happens only in the default editor state; otherwise a trial
 * restriction notice appears.
 */
package unnamed;


import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ExportImageAction extends MenuAction {
	public ExportImageAction(ApplicationShell shell) {
		super(shell, "Export Image...");
	}

	@Override
	public final void perform() {
		exportImage();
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
        return KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + KeyEvent.ALT_DOWN_MASK);
    }

	/**
	 * Returns 1 after a write, and also after a write error or a declined overwrite; 0 means the
	 * chooser was cancelled or the trial restriction blocked the write.
	 */
	private int exportImage() {
		// Each branch runs the same periodic license check, so one runs on every export attempt.
		float random = new Random().nextFloat();
		if (random < 0.33F) {
			License.periodicCheck(this.app);
		} else if (random < 0.66F) {
        	License.periodicCheck(this.app);
        } else {
        	License.periodicCheck(this.app);
        }
        String name = ((ProjectDocument) this.app.getDocumentManager().getCurrentDocument()).getTitle();
		// the name without its extension; an untitled document has none
		this.app.getFileChoosers().getExportChooser().setSelectedFile(new File(AppUtils.stripExtension(name)));
		int returnVal = this.app.getFileChoosers().getExportChooser().showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	FileChooserSet files = this.app.getFileChoosers();
        	files.syncDirectory(this.app.getFileChoosers().getExportChooser().getCurrentDirectory());
        	File file = this.app.getFileChoosers().getExportChooser().getSelectedFile();
        	ExtensionFileFilter filter = (ExtensionFileFilter) this.app.getFileChoosers().getExportChooser().getFileFilter();
        	// JPG stays the format when no format's description matches the filter; if several
        	// match, the last one wins.
        	FileFormatType format = FileFormatType.JPG;
			FileFormatType[] possibleFormats = FileFormatType.getAll();
			FileFormatType thisFormat;
			int count = possibleFormats.length;
			for (int i = 0; i < count; i++) {
				thisFormat = possibleFormats[i];
				if (thisFormat.getInfo().getDescription().equals(filter.getDescription())) {
					format = thisFormat;
				}
			}
			// The path takes the chosen format's extension before the existence check, so the
			// check sees the file that will really be written.
			String path = AppUtils.replaceExtension(file.getPath(), format.getInfo().getExtension());
			file = new File(path);
			boolean okayToSave = true;
			if (file.exists()) {
				int option = 1;
			    MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Already Exists", new StringBuilder(String.valueOf(file.getName())).append(" already exists, would you like to overwrite it?").toString()), null, null);
				dialog.display();
				option = dialog.getResult();
				okayToSave = option == DialogResult.YES;
			}
			if (okayToSave) {
				try {
					boolean isDefaultEditor = EditState.isDefaultEditor();
					if (isDefaultEditor) {
						ImageExporter imgExp = format.getExporter();
						imgExp.saveImage(file, this.app.getMoleculePanel());
						return 1;
					}
					MessageDialog dialog = new MessageDialog(MessageType.WARNING, new TrialRestriction(), null, null);
					dialog.display();
					return 0;
				} catch (IOException e) {
					// Errors are shown in a dialog and printed, not rethrown.
					MessageDialog dialog = new MessageDialog(MessageType.ERROR, new ErrorMessageDetail(e), null, null);
					dialog.display();
					e.printStackTrace();
					return 1;
				} catch (UnwritableImageError e) {
					MessageDialog dialog = new MessageDialog(MessageType.ERROR, e, null, null);
					dialog.display();
					e.printStackTrace();
					return 1;
				}
			} else
				return 1;
		}
		return 0;
	}
}
