/*
 * Turns plain coordinate text into one molecule and writes molecules back out in the same layout.
 * read drops the count and title lines and hands the reader to readXyzLike. readXyzLike keeps
 * every line whose first four tokens parse as a symbol and three floats, then adds the bonds that
 * BondPerceiver finds from the atom positions. Only after that, and only for a Molecule2 factory,
 * does it negate y and multiply by the drawing scale. write undoes that per atom, dividing by the
 * same scale and negating y back, so a 2D drawing writes the numbers it was read from.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.vecmath.Point3f;

/**
 * Reads and writes XYZ files (atom count, comment, then one "symbol x y z" line an atom, in
 * Angstroms). readXyzLike takes the atom lines alone. Bonds are perceived from the distances. In 2D documents coordinates are scaled by
 * the drawing scale and y points down.
 */
public final class XyzLikeParser extends DataParser {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		// The atom count and title lines are read and dropped; the count is never checked against
		// the atoms actually found.
		reader.readLine();
		reader.readLine();
		readXyzLike(reader);
	}

	/**
	 * Reads every line of the form "symbol x y z" into one molecule; other lines are skipped.
	 */
	public final void readXyzLike(final DocumentReader reader) throws MetadataParseException {
		// The state is reset before the reader is stored, so each call begins a fresh read.
		reset();
		this.reader = reader;
		// flat is decided once from the factory's type, before any atom is made; a Molecule2
		// factory means the coordinates are transformed after bonding.
		final boolean flat = factory instanceof Molecule2;
		final Context mol = factory.createMolecule(true);
		for (String line; (line = reader.readLine()) != null;) {
			final StringTokenizer st = new StringTokenizer(line);
			// Lines with fewer than four whitespace-separated tokens, such as blank lines, are
			// skipped; tokens after the fourth are ignored.
			if (st.countTokens() < 4) {
				continue;
			}
			// A non-numeric token, e.g. "C 1.0 abc 2.0", throws NumberFormatException and the line
			// is dropped; the atom is added only after all three parses succeed, so no partial
			// atom is created.
			try {
				final String symbol = st.nextToken();
				final float x = Float.parseFloat(st.nextToken());
				final float y = Float.parseFloat(st.nextToken());
				final float z = Float.parseFloat(st.nextToken());
				mol.addAtom(factory.createAtom(symbol, new Point3f(x, y, z)));
			} catch (NumberFormatException e) {
				// not an atom line
			}
		}
		// The file has no bonds: they are perceived from the distances, in Angstroms.
		final BondPerceiver perceiver = new BondPerceiver();
		// This loop must stay above the 2D transform, which changes the distances. Each perceived
		// bond is used only for its two atoms: the pair is rebuilt through the factory so the bond
		// has the factory's type, and refresh runs before the bond joins the molecule.
		for (final Object o : perceiver.perceive(mol.getAtoms())) {
			final Bond2 bond = factory.createBond(((Bond2) o).getFirstAtom(), ((Bond2) o).getSecondAtom());
			bond.refresh();
			mol.addBond(bond);
		}
		// Each atom's point is changed in place: y is negated, then all three components, z
		// included, are multiplied by MdlctReader.drawingScale(); write divides by that same
		// value.
		if (flat) {
			for (final Object o : mol.getAtoms()) {
				((Atom3) o).getCoordinates().y = -((Atom3) o).getCoordinates().y;
				((Atom3) o).getCoordinates().scale(MdlctReader.drawingScale());
			}
		}
		// A file with no atom lines adds no molecule.
		if (!mol.getAtoms().isEmpty()) {
			addMolecule(mol);
		}
		// readXyzLike closes the reader it was given, so the caller must not read from it
		// afterwards.
		reader.close();
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException, MetadataParseException {
		checkWrite(writer, name, molecules, shapes, context);
		// Atoms of all molecules go into one list, so the count header covers them all and the
		// file holds a single atom block; bonds are not written.
		final ArrayList list = new ArrayList();
		for (final Object m : molecules) {
			list.addAll(((Context) m).getAtoms());
		}
		// The first line is the total atom count and the second is the name passed in, used as the
		// title.
		writer.write(list.size() + "\n" + name + "\n");
		for (final Object o : list) {
			final Atom3 atom = (Atom3) o;
			// The 2D transform is undone per atom, judged from its container, so 2D and 3D
			// molecules written together both come out unscaled; e.g. if drawingScale() returned
			// 30, a 2D atom at y = 30 writes -1.00000.
			final boolean flat = atom.getContainer() instanceof Molecule2;
			final float scale = flat ? MdlctReader.drawingScale() : 1f;
			final Point3f p = atom.getCoordinates();
			// Locale.ROOT keeps the decimal separator a dot whatever the default locale, so
			// Float.parseFloat in readXyzLike can read the file back; %-3s pads the symbol to
			// three columns.
			writer.write(String.format(Locale.ROOT, "%-3s %10.5f %10.5f %10.5f\n", atom.getName(), p.x / scale,
					flat ? -p.y / scale : p.y, p.z / scale));
		}
		// The writer is closed here, so the caller cannot append after write returns.
		writer.close();
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
