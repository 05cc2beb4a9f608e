/*
 * Reads and writes a document of sequences and their residues through the BIOTUPLE part. read
 * resets the base state and the held items before parsing. The inherited five-argument write does
 * nothing; writeItems is the writing path and copies the given sequences into items before the
 * part is written.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

public final class SimpleDocument extends DocumentBase
{
    private final ArrayList items;

    public SimpleDocument() {
        super();
        this.items = new ArrayList();
    }

    @Override
    public final void initialize(final AppContext m) {
    }

    @Override
    public final void finish(final Application2 f) {
    }

    @Override
    public final void read(final DocumentReader reader, final boolean b) throws MetadataParseException {
        if (reader == null) {
            throw new MetadataParseException();
        }
        super.reset();
        this.items.clear();
        this.reader = reader;
        this.parseDocument();
        reader.close();
    }

    @Override
    public final void write(final BufferedWriter bufferedWriter, final String s, final ArrayList list, final ArrayList list2, final ExportContext exportContext) {
    }

    /**
     * All four arguments are required; any null raises MetadataParseException.
     */
    public final void writeItems(final BufferedWriter bufferedWriter, final String s, final ArrayList items, final ExportContext exportContext) throws IOException, MetadataParseException {
        if (bufferedWriter == null || s == null || items == null || exportContext == null) {
            throw new MetadataParseException(bufferedWriter, s, items, exportContext);
        }
        super.reset();
        this.items.clear();
        // Each sequence and its residues start the write at index -1, so indices from an earlier
        // write do not carry over.
        for (final BioSequence sequence : (ArrayList<BioSequence>) items) {
            sequence.setIndex(-1);
            for (final Residue2 residue : (LinkedList<Residue2>) sequence.getResidues()) {
                residue.setIndex(-1);
            }
        }
        this.context.setExportContext(exportContext);
        // Items are filled after the export context is set and before the part is written.
        this.items.addAll(items);
        final XmlBuilder builder = new XmlBuilder(bufferedWriter);
        builder.write(DocumentPart.BIOTUPLE.write(builder, this, this));
        builder.finish();
        // Unlike writeWith, this always closes the writer, whatever the dirty flag.
        bufferedWriter.close();
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
