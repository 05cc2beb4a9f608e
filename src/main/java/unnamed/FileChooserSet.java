/*
 * Creates and holds the application's four Swing file choosers (open, save, export and directory)
 * and keeps them in step. initChoosers builds each chooser only while its field is still null and
 * posts a progress status before each step; initSaveChooser builds the save chooser. A repeated
 * call leaves existing choosers untouched. updateAccessory attaches or removes the open chooser's
 * preview accessory, and syncDirectory moves all four choosers to one folder. Both dereference
 * choosers directly, so initChoosers has to run first.
 */
package unnamed;

import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public final class FileChooserSet {
	
	private JFileChooser openChooser;
	JFileChooser saveChooser;
	private JFileChooser exportChooser;
	private JFileChooser directoryChooser;
	/**
	 * The listener that updateAccessory last registered on the open chooser, kept so that turning
	 * the accessory off can remove it.
	 */
	private PropertyChangeListener accessoryListener;

	public final void initChoosers() {
		ApplicationBase.instance.getProgressLog().updateStatus("Optimizing File Chooser Performance", false);
		if (openChooser == null) {
			openChooser = new JFileChooser();
			openChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			ExtensionFileFilter fileFilter;
			ExtensionFileFilter defaultFilter = null;
			// Adds one filter per FileFormat2, in getFormats() order, and selects the ICL format's
			// filter. If no ICL format is listed, setFileFilter receives null.
			final FileFormat2[] formats = FileFormat2.getFormats();
            for (FileFormat2 format : formats) {
                fileFilter = new ExtensionFileFilter(format.getDescription());
                if (format == FileFormat2.ICL) {
                    defaultFilter = fileFilter;
                }
                openChooser.addChoosableFileFilter(fileFilter);
            }
			openChooser.setFileFilter(defaultFilter);
			// Called here so the accessory follows Constants.accessory as soon as the open chooser
			// exists.
			updateAccessory();
		}
		ApplicationBase.instance.getProgressLog().updateStatus("Optimizing File Chooser Performance", false);
		if (directoryChooser == null) {
			// A failure here is only printed and leaves the field null, so a later initChoosers
			// call tries again.
			try {
				directoryChooser = new JFileChooser();
				directoryChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ApplicationBase.instance.getProgressLog().updateStatus("Optimizing File Chooser Performance", false);
		initSaveChooser();
		ApplicationBase.instance.getProgressLog().updateStatus("Optimizing File Chooser Performance", false);
		if (exportChooser == null) {
			exportChooser = new JFileChooser();
			// Only the listed formats are offered, with no all-files entry.
			exportChooser.setAcceptAllFileFilterUsed(false);
			exportChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			final ExtensionFileFilter jpgFilter = new ExtensionFileFilter(FileFormatType.JPG.getDescription());
			final ExtensionFileFilter pngFilter = new ExtensionFileFilter(FileFormatType.PNG.getDescription());
			final ExtensionFileFilter gifFilter = new ExtensionFileFilter(FileFormatType.GIF.getDescription());
			final ExtensionFileFilter tiffFilter = new ExtensionFileFilter(FileFormatType.TIFF.getDescription());
			final ExtensionFileFilter ppmFilter = new ExtensionFileFilter(FileFormatType.PPM.getDescription());
			final ExtensionFileFilter bmpFilter = new ExtensionFileFilter(FileFormatType.BMP.getDescription());
			final ExtensionFileFilter wbmpFilter = new ExtensionFileFilter(FileFormatType.WBMP.getDescription());
			final ExtensionFileFilter rawFilter = new ExtensionFileFilter(FileFormatType.RAW.getDescription());
			// The two HTML entries are description-only filters that accept no file. They act as
			// indented "Bitmap Formats" and "Vector Formats" headings, so the order of the adds
			// below sets the list order.
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<small><i>Bitmap Formats</i></small></html>"));
			exportChooser.addChoosableFileFilter(gifFilter);
			// JPG, RAW and WBMP are offered only when FileFormatType reports them available; every
			// other format here is always listed.
			if (FileFormatType.JPG.isAvailable()) {
				exportChooser.addChoosableFileFilter(jpgFilter);
			}
			exportChooser.addChoosableFileFilter(bmpFilter);
			exportChooser.addChoosableFileFilter(pngFilter);
			if (FileFormatType.RAW.isAvailable()) {
				exportChooser.addChoosableFileFilter(rawFilter);
			}
			exportChooser.addChoosableFileFilter(tiffFilter);
			exportChooser.addChoosableFileFilter(ppmFilter);
			if (FileFormatType.WBMP.isAvailable()) {
				exportChooser.addChoosableFileFilter(wbmpFilter);
			}
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<small><i>Vector Formats</i></small></html>"));
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormatType.PDF.getDescription()));
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormatType.EPS.getDescription()));
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormatType.PICT.getDescription()));
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormatType.ODG.getDescription()));
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormatType.SVG.getDescription()));
			exportChooser.addChoosableFileFilter(new ExtensionFileFilter(FileFormatType.EMF.getDescription()));
			// PNG is preselected, and it was added above, so it is one of the choosable filters.
			exportChooser.setFileFilter(pngFilter);
		}
	}
	
	/**
	 * With Constants.accessory on, Mac gets an AccessoryPanel wrapping an empty JPanel and other
	 * platforms get a PreviewAccessory. Either one becomes both the accessory and a property
	 * change listener on the open chooser, so it receives the chooser's property changes. Turning
	 * the option off removes the remembered listener.
	 */
	public final void updateAccessory() {
		if (Constants.accessory.value) {
			if (Platform.isMac) {
				final AccessoryPanel accessory = new AccessoryPanel(new JPanel());
				openChooser.setAccessory(accessory);
				openChooser.addPropertyChangeListener(accessory);
				accessoryListener = accessory;
			} else {
				final PreviewAccessory accessory = new PreviewAccessory();
				openChooser.setAccessory(accessory);
				openChooser.addPropertyChangeListener(accessory);
				accessoryListener = accessory;
			}
		} else {
			openChooser.setAccessory(null);
			// With a null listener this call throws no exception and does nothing.
			openChooser.removePropertyChangeListener(accessoryListener);
			accessoryListener = null;
		}
	}
	
	/**
	 * Returns at once if the save chooser already exists. Its filter list mirrors the open
	 * chooser's: one filter per FileFormat2, ICL selected, and no all-files entry. The
	 * SaveChooserListener receives this FileChooserSet.
	 */
	private void initSaveChooser() {
		if (saveChooser != null) { return; }
		try {
			saveChooser = new JFileChooser();
			saveChooser.setDialogTitle("Save As");
			saveChooser.setAcceptAllFileFilterUsed(false);
			saveChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			ExtensionFileFilter fileFilter;
			ExtensionFileFilter defaultFilter = null;
			final FileFormat2[] formats = FileFormat2.getFormats();
            for (FileFormat2 format : formats) {
                fileFilter = new ExtensionFileFilter(format.getDescription());
                if (format == FileFormat2.ICL) {
                    defaultFilter = fileFilter;
                }
                saveChooser.addChoosableFileFilter(fileFilter);
            }
			saveChooser.setFileFilter(defaultFilter);
			saveChooser.addPropertyChangeListener(new SaveChooserListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final JFileChooser getOpenChooser() {
		return openChooser;
	}
	
	public final JFileChooser getSaveChooser() {
		return saveChooser;
	}
	
	public final JFileChooser getExportChooser() {
		return exportChooser;
	}
	
	public final JFileChooser getDirectoryChooser() {
		return directoryChooser;
	}
	
	/**
	 * Does nothing unless Constants.syncChoosers is set. Otherwise it points all four choosers at
	 * the directory, which needs every chooser created beforehand, since a null one would throw.
	 */
	public final void syncDirectory(final File directory) {
		if (Constants.syncChoosers.value) {
			openChooser.setCurrentDirectory(directory);
			directoryChooser.setCurrentDirectory(directory);
			saveChooser.setCurrentDirectory(directory);
			exportChooser.setCurrentDirectory(directory);
		}
	}
}
