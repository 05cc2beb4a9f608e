/*
 * Loads a non-XML document by detecting its format from the reader's content and handing the
 * reader to that format's parser. The parser is kept in a field, so copyContentsTo and
 * applyContext both need a successful load first.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Reads a document given as text without an XML declaration: the text is read by the format
 * that it shows (a MOLFile, for example), and its content copied into the document.
 */
public final class LegacyDocument {
	private DataParser parser;

	public final void load(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		final FileFormat2 format = FileFormat2.detect(reader.readContent());
		// An undetected format, the ICL format and a format without a parser all fail the same
		// way.
		if (format == null || format == FileFormat2.ICL || (parser = format.createParser()) == null) {
			throw new MetadataParseException("unrecognized document", reader.getName());
		}
		parser.read(reader, merge);
	}

	public final void copyContentsTo(final ArrayList atoms, final ArrayList bonds, final ArrayList molecules,
			final ArrayList annotations, final ExportContext context) {
		atoms.addAll(parser.getAtoms());
		bonds.addAll(parser.getBonds());
		// A null molecule list is allowed; parsed molecules are then not copied.
		if (molecules != null) {
			molecules.addAll(parser.getMolecules());
		}
		annotations.addAll(parser.getAnnotations());
		context.setExportContext(parser.context);
	}

	public final void applyContext(final AppContext app) throws MessageException {
		parser.initialize(app);
	}
}
