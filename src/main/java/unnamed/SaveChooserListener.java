/*
 * Keeps the typed file name of the save chooser in step with the chosen format. It listens for a
 * file filter change, and when the new filter is an ExtensionFileFilter and a file is already
 * selected, it swaps the name's extension for the filter's first one.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * When another format is picked in the save chooser, the typed file name takes that format's
 * extension.
 */
public final class SaveChooserListener implements PropertyChangeListener {
	private final FileChooserSet choosers;

	public SaveChooserListener(final FileChooserSet choosers) {
		this.choosers = choosers;
	}

	@Override
	public final void propertyChange(final PropertyChangeEvent e) {
		final JFileChooser chooser = choosers.getSaveChooser();
		// Any other property, any other kind of filter, or a chooser with no file selected leaves
		// the name as it is.
		if (JFileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(e.getPropertyName())
				&& e.getNewValue() instanceof ExtensionFileFilter && chooser.getSelectedFile() != null) {
			final String ext = ((ExtensionFileFilter) e.getNewValue()).getExtensions()[0];
			// Only the name is kept, so the new selected file has no folder part of its own.
			chooser.setSelectedFile(new File(AppUtils.replaceExtension(chooser.getSelectedFile().getName(), ext)));
		}
	}
}
