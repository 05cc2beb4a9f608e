/*
 * read fills one list with BioSequence objects from a file, and write puts a list back out in the
 * same format; the two own formats go wholly through SimpleDocument. For the text formats, read
 * gathers residue lines under the current title and passes each finished record to add, which
 * cleans the text and picks the sequence type. getSequences returns that live list, which the next
 * read clears.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads and writes the sequences of one file in a sequence format: the own formats as XML
 * documents, FASTA as "&gt;title" records, plain text as one sequence a line.
 */
public final class FormatHandler {
	private final FileFormat format;
	private final ArrayList sequences = new ArrayList();

	FormatHandler(final FileFormat format) {
		this.format = format;
	}

	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		sequences.clear();
		// On this path the reader is handed to SimpleDocument and is not closed here.
		if (format == FileFormat.BTP || format == FileFormat.SLQ) {
			final SimpleDocument doc = new SimpleDocument();
			doc.read(reader, merge);
			sequences.addAll(doc.getItems());
			return;
		}
		// A sequence without a header line is named after its file.
		String title = new java.io.File(reader.getName()).getName();
		StringBuilder residues = new StringBuilder();
		for (String line; (line = reader.readLine()) != null;) {
			line = line.trim();
			if (line.startsWith(">")) {
				// Flushes the record that came before the header; add drops it when no residues
				// were gathered.
				add(title, residues);
				title = line.substring(1).trim();
				residues = new StringBuilder();
			} else if (format == FileFormat.PLAIN) {
				// In PLAIN every line is its own sequence and all share the current title, so
				// three lines give three sequences.
				add(title, residues);
				residues = new StringBuilder(line);
			} else {
				residues.append(line);
			}
		}
		add(title, residues);
		reader.close();
	}

	private void add(final String title, final CharSequence residues) {
		final String text = residues.toString().replaceAll("\\s", "");
		if (text.isEmpty()) {
			return;
		}
		final String upper = text.toUpperCase();
		// DNA wins where both patterns match, so "ACGN" is DNA, "ACGU" is RNA and "MKV" is
		// protein.
		final SequenceType type = upper.matches("[ACGTN]+") ? SequenceType.DNA
				: upper.matches("[ACGUN]+") ? SequenceType.RNA : SequenceType.PROTEIN;
		final BioSequence seq = new BioSequence(type, upper);
		seq.setTitle(title);
		sequences.add(seq);
	}

	public final void write(final BufferedWriter writer, final String name, final ArrayList items, final ExportContext context)
			throws IOException, java.text.ParseException, ParseFailure {
		if (format == FileFormat.BTP || format == FileFormat.SLQ) {
			new SimpleDocument().writeItems(writer, name, items, context);
			return;
		}
		for (final Object o : items) {
			final BioSequence seq = (BioSequence) o;
			final StringBuilder residues = new StringBuilder();
			for (final Residue2 r : seq.getResidues()) {
				residues.append(r.getSymbol());
			}
			if (format == FileFormat.FASTA) {
				writer.write(">" + (seq.getTitle() == null ? name : seq.getTitle()) + "\n");
				// Wraps at 60 residues: 130 residues give lines of 60, 60 and 10, and an empty
				// sequence gets only its header.
				for (int i = 0; i < residues.length(); i += 60) {
					writer.write(residues.substring(i, Math.min(residues.length(), i + 60)) + "\n");
				}
			} else {
				writer.write(residues + "\n");
			}
		}
		// Flushed but not closed, so the caller still owns the writer.
		writer.flush();
	}

	public final ArrayList getSequences() {
		return sequences;
	}
}
