package unnamed;

import gui.twod.SkinFlat;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ExportImageAction extends MenuAction {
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
	 * Returns 0 when the chooser is cancelled or the editor is restricted. Returns 1 after an
	 * export, a declined overwrite or a reported error.
	 */
	private int exportImage() {
		// One of three checks is chosen at random on each call.
		float random = new Random().nextFloat();
		if (random < 0.33F) {
			License.check(this.app);
		} else if (random < 0.66F) {
        	SkinFlat.check(this.app);
        } else {
        	CanvasPainter.check(this.app);
        }
        this.app.getFileChoosers();
        this.app.getGui();
        String name = ((ProjectDocument) ((DocumentManager) null).getCurrent()).getDocumentName();
        this.app.getGui();
		((JFileChooser) null).setSelectedFile(new File(name.substring(0, ((ProjectDocument) ((DocumentManager) null).getCurrent()).getDocumentName().indexOf(46))));
        this.app.getFileChoosers();
        this.app.getGui();
		int returnVal = ((JFileChooser) null).showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	FileChooserSet files = this.app.getFileChoosers();
        	this.app.getFileChoosers();
        	files.syncDirectory(((JFileChooser) null).getCurrentDirectory());
        	this.app.getFileChoosers();
        	File file = ((JFileChooser) null).getSelectedFile();
        	this.app.getFileChoosers();
        	ExtensionFileFilter filter = (ExtensionFileFilter) ((JFileChooser) null).getFileFilter();
        	// JPG is used when no format description matches the chosen filter. If several match,
        	// the last one wins.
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
			// The path's extension is replaced by the chosen format's, so the file name matches
			// what is written.
			String path = AppUtils.replaceExtension(file.getPath(), format.getInfo().getExtension());
			file = new File(path);
			boolean okayToSave = true;
			// An existing file is overwritten only when the answer is YES.
			if (file.exists()) {
				int option = 1;
				this.app.getGui();
			    MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Already Exists", new StringBuilder(String.valueOf(file.getName())).append(" already exists, would you like to overwrite it?").toString()), null, null);
				dialog.display();
				option = dialog.getResult();
				okayToSave = option == DialogResult.YES;
			}
			if (okayToSave) {
				try {
					boolean isDefaultEditor = EditState.isDefaultEditor();
					// Only the default editor exports. Any other editor gets the trial restriction
					// message and a return of 0.
					if (isDefaultEditor) {
						ImageExporter imgExp = format.getExporter();
						this.app.getGui();
						imgExp.export(file, null);
						return 1;
					}
					this.app.getGui();
					MessageDialog dialog = new MessageDialog(MessageType.WARNING, new TrialRestriction(), null, null);
					dialog.display();
					return 0;
				} catch (IOException e) {
					this.app.getGui();
					MessageDialog dialog = new MessageDialog(MessageType.ERROR, new ErrorMessageDetail(e), null, null);
					dialog.display();
					e.printStackTrace();
					return 1;
				} catch (UnwritableImageError e) {
					this.app.getGui();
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
