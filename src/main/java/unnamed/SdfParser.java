/*
 * Reads and writes SD files. read reads each molecule through the inherited readMolecule, places
 * it to the right of the one before, then collects data items up to "$$$$". write hands every
 * molecule to writeRecords with "$$$$" after each record.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Reads and writes MDL SDFiles: MOLFiles each followed by data items ("> <KEY>" and value lines)
 * and "$$$$". The data items read are kept as key and value pairs.
 */
public final class SdfParser extends MdlctReader {
	/**
	 * HitResult key and value pairs from every record, in file order; emptied at the start of each
	 * read.
	 */
	private final ArrayList entries = new ArrayList();

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		entries.clear();
		this.reader = reader;
		Context molecule;
		while ((molecule = readMolecule(reader)) != null) {
			// The new molecule's left edge goes two bond lengths right of the last one, and the
			// vertical centres line up. For example, with an earlier maxX of 10, a new minX of -3
			// and a bond length of 1.5, the shift in x is 10 + 3 + 3 = 16.
			if (molecule instanceof Molecule2 && !molecules.isEmpty()) {
				// each record's coordinates start from its own origin: it goes right of the one before
				final Rectangle2D before = ((Molecule2) molecules.get(molecules.size() - 1)).getBounds2D();
				final Rectangle2D box = ((Molecule2) molecule).getBounds2D();
				((Molecule2) molecule).translate(new Point2f((float) (before.getMaxX() - box.getMinX()) + 2 * Constants.BOND_LENGTH.value,
						(float) (before.getCenterY() - box.getCenterY())), true);
			}
			addMolecule(molecule);
			for (String line; (line = reader.readLine()) != null && !line.startsWith("$$$$");) {
				// A data header has the key between the first '<' and the next '>'; lines starting
				// with '>' that lack these are skipped.
				if (line.startsWith(">") && line.contains("<") && line.indexOf('>', line.indexOf('<')) > 0) {
					final String key = line.substring(line.indexOf('<') + 1, line.indexOf('>', line.indexOf('<')));
					final StringBuilder value = new StringBuilder();
					// Value lines run up to the first blank line or the end of the file and are
					// joined with newlines.
					for (String v; (v = reader.readLine()) != null && !v.trim().isEmpty();) {
						value.append(value.length() > 0 ? "\n" : "").append(v);
					}
					entries.add(new HitResult(key, value.toString()));
				}
			}
		}
		reader.close();
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException, MetadataParseException {
		checkWrite(writer, name, molecules, shapes, context);
		writeRecords(writer, name, molecules, "", "$$$$\n");
		writer.close();
	}

	/**
	 * The molecules read, one per record.
	 */
	public final ArrayList getHeaders() {
		// The inherited molecule list itself, not a copy.
		return molecules;
	}

	/**
	 * The data items read, as key and value pairs.
	 */
	public final ArrayList getEntries() {
		return entries;
	}
}
