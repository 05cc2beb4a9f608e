/*
 * Swing file filter that matches files by extension, ignoring case, and always shows directories.
 * A filter built from a description alone accepts nothing; the export chooser uses such filters as
 * section headings.
 */
package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExtensionFileFilter extends FileFilter {
	
	private final String description;
	private final String[] extensions;
	private boolean rejectAll;
	
	public ExtensionFileFilter(final String description) {
		super();
		this.description = description;
		extensions = new String[] { "" };
		rejectAll = true;
	}
	
	/**
	 * The spec's extension array is lowercased in place and kept, so accept only has to lowercase
	 * the file name.
	 */
	public ExtensionFileFilter(final FilterSpec spec) {
		super();
		this.description = spec.getDescription();
		this.extensions = spec.getExtensions();
		lowercaseAll(extensions);
	}
	
	private static void lowercaseAll(final String[] extensions) {
		for (int i = 0, n = extensions.length; i < n; ++i) {
			extensions[i] = extensions[i].toLowerCase();
		}
	}
	
	@Override
	public final boolean accept(final File file) {
		if (rejectAll) { return false; }
		if (file.isDirectory()) { return true; }
		final String name = file.getName().toLowerCase();
		for (String extension : extensions) {
			// The name must be longer than the extension and have a dot just before it. With
			// "png", "photo.PNG" passes because index 5 is '.', while "apng" and a bare "png" do
			// not.
			if (name.endsWith(extension) && name.length() > extension.length()) {
				int index = name.length() - extension.length() - 1;
				if (name.charAt(index) == '.') { return true; }
			}
		}
		return false;
	}
	
	@Override
	public final String getDescription() {
		return description;
	}
	
	public final String[] getExtensions() {
		return extensions;
	}
}
