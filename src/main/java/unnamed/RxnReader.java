/*
 * Reads one reaction from an RXN or RD file and writes molecules back out as a reaction. read
 * skips to the $RXN line, takes the reactant and product counts, then reads each $MOL block
 * through the inherited readMolecule. It lays the molecules out in a row along x and puts one
 * arrow shape between reactants and products. write does the reverse: it uses the first arrow's
 * midpoint to split the molecules into reactants and products, writes the header and counts, and
 * emits each group through writeRecords.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.vecmath.Point2f;

/**
 * Reads and writes MDL RXNFiles, and the first reaction of an RDFile. The reaction arrow is the
 * first shape; molecules left of its middle are the reactants.
 */
public final class RxnReader extends MdlctReader {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		this.reader = reader;
		String line;
		// Any lines before $RXN, such as the RDFile header, are skipped.
		while ((line = reader.readLine()) != null && !line.startsWith("$RXN")) {
		}
		if (line == null) {
			throw new MetadataParseException("no $RXN", reader.getName());
		}
		// Three lines come between $RXN and the counts line (name, program and comment lines); the
		// name is written back but is not kept on reading.
		reader.readLine();
		reader.readLine();
		reader.readLine();
		final String counts = reader.readLine();
		// The reactant count fills columns 1 to 3 and the product count columns 4 to 6. A counts
		// line shorter than six characters still yields a product count.
		final int reactants = Integer.parseInt(counts.substring(0, 3).trim());
		final int products = Integer.parseInt(counts.substring(3, Math.min(6, counts.length())).trim());
		// The molecules are laid out left to right, a bond length apart, with the arrow between
		// the reactants and the products.
		float next = 0;
		float arrow = 0;
		for (int i = 0; i < reactants + products; i++) {
			while ((line = reader.readLine()) != null && !line.startsWith("$MOL")) {
			}
			final Context mol = (Context) readMolecule(reader);
			// On reaching the first product, the arrow is placed at the current x and a gap of
			// three bond lengths is left, which holds the two-bond-length arrow with room on both
			// sides.
			if (i == reactants) {
				arrow = next;
				next += 3 * Constants.BOND_LENGTH.value;
			}
			// Each molecule is shifted so its leftmost atom lands on next. For example, with next
			// 0 and atoms spanning x from -1 to 2, the shift is +1, giving 0 to 3, and next
			// becomes 3 plus one bond length. A molecule with no atoms moves nothing and keeps
			// next.
			float left = Float.MAX_VALUE;
			float right = next;
			for (final Object a : mol.getAtoms()) {
				left = Math.min(left, ((Atom3) a).getCoordinates().x);
			}
			for (final Object a : mol.getAtoms()) {
				((Atom3) a).getCoordinates().x += next - left;
				right = Math.max(right, ((Atom3) a).getCoordinates().x);
			}
			next = right + Constants.BOND_LENGTH.value;
			addMolecule(mol);
		}
		// With no products the arrow goes after the last reactant.
		if (products == 0) {
			arrow = next;
		}
		shapes.add(new ArrowShape(new Point2f(arrow, 0), new Point2f(arrow + 2 * Constants.BOND_LENGTH.value, 0)));
		reader.close();
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException, MetadataParseException {
		checkWrite(writer, name, molecules, shapes, context);
		// With no arrow, middle stays at Float.MAX_VALUE, so every molecule is written as a
		// reactant.
		float middle = Float.MAX_VALUE;
		for (final Object s : shapes) {
			if (s instanceof ArrowShape) {
				middle = (((ArrowShape) s).getStart().x + ((ArrowShape) s).getEnd().x) / 2;
				break;
			}
		}
		final ArrayList left = new ArrayList();
		final ArrayList right = new ArrayList();
		for (final Object m : molecules) {
			final Context mol = (Context) m;
			// Mean x of the molecule's atoms; a molecule with no atoms gets 0.
			float x = 0;
			for (final Object a : mol.getAtoms()) {
				x += ((Atom3) a).getCoordinates().x / mol.getAtoms().size();
			}
			(x < middle ? left : right).add(mol);
		}
		// Only the RD format gets the RDFile header lines before the reaction.
		if (format == FileFormat2.RDF) {
			writer.write("$RDFILE 1\n$RFMT\n");
		}
		writer.write("$RXN\n" + name + "\n\n\n" + String.format(Locale.ROOT, "%3d%3d\n", left.size(), right.size()));
		writeRecords(writer, name, left, "$MOL\n", "");
		writeRecords(writer, name, right, "$MOL\n", "");
		writer.close();
	}
}
