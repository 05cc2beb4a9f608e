/*
 * Holds one format's name, mime type and extension array, and derives from them the chooser
 * labels, the primary extension and a clipboard DataFlavor.
 */
package unnamed;

import java.awt.datatransfer.DataFlavor;

/**
 * Name, extensions and mime type of one file format. The description is the chooser label, an
 * HTML line that ends in the extensions, e.g. "<html>MDL MOLFile {<b>mol</b>}</html>".
 */
public final class FilterSpec {
	private final String name;
	private final String mimeType;
	private final String[] extensions;

	public FilterSpec(final String name, final String mimeType, final String... extensions) {
		this.name = name;
		this.mimeType = mimeType;
		this.extensions = extensions;
	}

	public final String getName() {
		return name;
	}

	/**
	 * The label of the convert dialog's format lists, which find a file's format by its
	 * extension in bold, e.g. "<html>SMILES {<b>smi</b>, <b>smiles</b>}</html>".
	 */
	public final String getDisplayName() {
		return "<html>" + name + " {<b>" + String.join("</b>, <b>", extensions) + "</b>}</html>";
	}

	public final String getDescription() {
		// Unlike getDisplayName, bolds the whole list at once: extensions tif and tiff give
		// "{<b>tif, tiff</b>}" here, where getDisplayName gives "{<b>tif</b>, <b>tiff</b>}".
		return "<html>" + name + " {<b>" + String.join(", ", extensions) + "</b>}</html>";
	}

	/**
	 * A fresh copy, since ExtensionFileFilter lowercases the array it gets in place.
	 */
	public final String[] getExtensions() {
		return extensions.clone();
	}

	public final String getExtension() {
		// The first extension given to the constructor; a spec built with no extensions throws
		// ArrayIndexOutOfBoundsException here.
		return extensions[0];
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final DataFlavor toDataFlavor() {
		// Describes data of this mime type delivered as an InputStream, e.g. "application/pdf;
		// class=java.io.InputStream", named after the format.
		return new DataFlavor(mimeType + "; class=java.io.InputStream", name);
	}

	@Override
	public final String toString() {
		return name;
	}
}
