/*
 * Reads a PDB stream into one molecule and writes molecules back as HETATM and CONECT records.
 * Reading collects atoms by serial and CONECT pairs in one pass, then builds the molecule and
 * turns the unique pairs into bonds. It falls back to perceived bonds when no pair resolves, and
 * last of all flips and scales coordinates for 2D factories. Writing numbers atoms by their place
 * in the combined atom list and undoes that flip and scale.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.vecmath.Point3f;

/**
 * Reads and writes the atoms of Protein Data Bank files (ATOM and HETATM records, bonds from
 * CONECT records, or perceived from distances when there are none) as one molecule. In 2D
 * documents coordinates are scaled to the drawing and y points down.
 */
public final class PdbFormat extends DataParser {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		this.reader = reader;
		// Serials from columns 7–11 map CONECT numbers to atoms; a repeated serial keeps the last
		// atom.
		final HashMap<Integer, Atom3> serials = new HashMap<>();
		final ArrayList<int[]> conect = new ArrayList<>();
		final ArrayList<Atom3> read = new ArrayList<>();
		try {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("ATOM  ") || line.startsWith("HETATM")) {
					// The element columns 77–78 are tried first; a short line or blank columns
					// fall back to the atom name.
					String symbol = line.length() >= 78 ? line.substring(76, 78).trim() : "";
					if (symbol.isEmpty()) {
						// Takes the first letter of the name's letters in columns 13–16; a name
						// with no letters throws and is reported as a malformed record.
						symbol = line.substring(12, 16).replaceAll("[^A-Za-z]", "").substring(0, 1);
					}
					// Element case is normalized: "CL" becomes "Cl".
					symbol = symbol.charAt(0) + symbol.substring(1).toLowerCase(Locale.ROOT);
					// Coordinates come from the fixed columns 31–38, 39–46 and 47–54.
					final Atom3 atom = factory.createAtom(symbol, new Point3f(Float.parseFloat(line.substring(30, 38).trim()),
							Float.parseFloat(line.substring(38, 46).trim()), Float.parseFloat(line.substring(46, 54).trim())));
					serials.put(Integer.parseInt(line.substring(6, 11).trim()), atom);
					read.add(atom);
				} else if (line.startsWith("CONECT")) {
					final int from = Integer.parseInt(line.substring(6, 11).trim());
					// Partner serials are read in 5-wide fields from column 12 until the line ends
					// or a field is blank.
					for (int i = 11; i + 5 <= line.length() && !line.substring(i, i + 5).trim().isEmpty(); i += 5) {
						conect.add(new int[] { from, Integer.parseInt(line.substring(i, i + 5).trim()) });
					}
				}
			}
		} catch (RuntimeException e) {
			// Any number or column error in a record is turned into one parse exception that names
			// the reader.
			throw new MetadataParseException("malformed PDB record", reader.getName(), e);
		}
		final Context mol = factory.createMolecule(true);
		for (final Atom3 atom : read) {
			mol.addAtom(atom);
		}
		final ArrayList<Atom3[]> pairs = new ArrayList<>();
		final java.util.HashSet<String> seen = new java.util.HashSet<>();
		for (final int[] c : conect) {
			final Atom3 a = serials.get(c[0]);
			final Atom3 b = serials.get(c[1]);
			// each bond is usually listed from both of its atoms
			if (a != null && b != null && seen.add(Math.min(c[0], c[1]) + " " + Math.max(c[0], c[1]))) {
				pairs.add(new Atom3[] { a, b });
			}
		}
		// Bonds are perceived from the read atoms only when no CONECT pair resolved.
		if (pairs.isEmpty()) {
			final BondPerceiver perceiver = new BondPerceiver();
			for (final Object o : perceiver.perceive(read)) {
				pairs.add(new Atom3[] { ((Bond2) o).getFirstAtom(), ((Bond2) o).getSecondAtom() });
			}
		}
		for (final Atom3[] p : pairs) {
			final Bond2 bond = factory.createBond(p[0], p[1]);
			bond.refresh();
			mol.addBond(bond);
		}
		if (factory instanceof Molecule2) {
			for (final Atom3 atom : read) {
				// The y flip suits the downward y of 2D documents; write reverses it with the same
				// scale.
				atom.getCoordinates().y = -atom.getCoordinates().y;
				atom.getCoordinates().scale(MdlctReader.drawingScale());
			}
		}
		addMolecule(mol);
		reader.close();
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		final ArrayList list = new ArrayList();
		final ArrayList links = new ArrayList();
		for (final Object m : molecules) {
			list.addAll(((Context) m).getAtoms());
			links.addAll(((Context) m).getBonds());
		}
		writer.write("COMPND    " + name + "\n");
		for (int i = 0; i < list.size(); i++) {
			final Atom3 atom = (Atom3) list.get(i);
			final boolean flat = atom.getContainer() instanceof Molecule2;
			final float scale = flat ? MdlctReader.drawingScale() : 1f;
			final Point3f p = atom.getCoordinates();
			// The serial is the atom's place plus one; the name goes in the name field and, in
			// upper case, in the element columns.
			writer.write(String.format(Locale.ROOT, "HETATM%5d %-4s UNL     1    %8.3f%8.3f%8.3f  1.00  0.00          %2s\n", i + 1,
					atom.getName(), p.x / scale, (flat ? -p.y : p.y) / scale, p.z / scale, atom.getName().toUpperCase(Locale.ROOT)));
		}
		for (final Object o : links) {
			final Bond2 bond = (Bond2) o;
			// Each bond is written once, from its first atom, with serials looked up in the same
			// list.
			writer.write(String.format(Locale.ROOT, "CONECT%5d%5d\n", list.indexOf(bond.getFirstAtom()) + 1,
					list.indexOf(bond.getSecondAtom()) + 1));
		}
		writer.write("END\n");
		writer.flush();
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
