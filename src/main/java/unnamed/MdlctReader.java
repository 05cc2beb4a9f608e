/*
 * Converts between MOLFile text and the program's molecule objects. readMolecule parses one record
 * through the inherited factory and writeMolecule emits one; read, write and writeRecords wrap
 * them for a whole file. A Molecule2 factory, or a Molecule2 container of the first atom, selects
 * 2D handling: y is negated and coordinates are scaled. Writing divides by drawingScale, which
 * reading multiplies by unless bond length conversion is on.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import javax.vecmath.Point3f;

/**
 * Reads and writes MDL MOLFiles (V2000). In 2D documents coordinates are scaled by the drawing
 * scale and y points down; 3D molecules keep the file's Angstroms. readString turns the Windows
 * MDLCT clipboard form (each line prefixed by its length byte) into MOLFile text.
 */
public class MdlctReader extends DataParser {

	public static String readString(final InputStream in) throws IOException {
		final StringBuilder b = new StringBuilder();
		// Each line is a length byte followed by that many bytes, each taken as one char. The
		// bytes 3,'a','b','c',0 give "abc\n\n". Input ending inside a line returns what was read,
		// without the closing newline.
		for (int len; (len = in.read()) >= 0;) {
			for (int i = 0; i < len; i++) {
				final int c = in.read();
				if (c < 0) {
					return b.toString();
				}
				b.append((char) c);
			}
			b.append('\n');
		}
		return b.toString();
	}

	@Override
	public void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		reset();
		this.reader = reader;
		addMolecule(readMolecule(reader));
		reader.close();
	}

	@Override
	public void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException, MetadataParseException {
		checkWrite(writer, name, molecules, shapes, context);
		// All atoms and bonds of every molecule go into one record, so bond lines index atoms
		// across the combined list.
		writeMolecule(writer, name, allAtoms(molecules), allBonds(molecules));
		writer.close();
	}

	@Override
	public void initialize(final AppContext app) {
	}

	@Override
	public void finish(final Application2 app) {
	}

	/**
	 * Drawing units per Angstrom in 2D documents: a 1.54 A bond gets the document's bond length.
	 */
	static float drawingScale() {
		return Constants.BOND_LENGTH.value / 1.54f;
	}

	/**
	 * Writes each molecule as a MOLFile record, with the line before it and the line after it.
	 */
	protected final void writeRecords(final BufferedWriter writer, final String name, final ArrayList molecules, final String before,
			final String after) throws IOException {
		for (final Object m : molecules) {
			writer.write(before);
			writeMolecule(writer, name, ((Context) m).getAtoms(), ((Context) m).getBonds());
			writer.write(after);
		}
	}

	/**
	 * Reads one MOLFile from the header to "M  END". Null when the input ends before it starts.
	 */
	protected final Context readMolecule(final DocumentReader in) throws MetadataParseException {
		// The counts line follows the three header lines; it is also found by its V2000 mark when
		// a header line is missing (the template entries keep the name line as their title).
		String counts = in.readLine();
		if (counts == null) {
			return null;
		}
		// This reads the first line plus up to three more. With three header lines the counts line
		// is the fourth. When no line carries a V2000 or V3000 mark, the fourth line is still
		// parsed as counts.
		for (int i = 0; i < 3 && counts != null && !counts.contains("V2000") && !counts.contains("V3000"); i++) {
			counts = in.readLine();
		}
		if (counts == null || counts.length() < 6) {
			throw new MetadataParseException("no counts line", in.getName());
		}
		final int atomCount = Integer.parseInt(counts.substring(0, 3).trim());
		final int bondCount = Integer.parseInt(counts.substring(3, 6).trim());
		// Negating y turns the file's upward y into the drawing's downward y.
		final boolean flat = factory instanceof Molecule2;
		final float flip = flat ? -1f : 1f;
		final Context mol = factory.createMolecule(true);
		try {
			for (int i = 0; i < atomCount; i++) {
				final String line = in.readLine();
				final float x = Float.parseFloat(line.substring(0, 10).trim());
				final float y = Float.parseFloat(line.substring(10, 20).trim());
				final float z = Float.parseFloat(line.substring(20, 30).trim());
				final String symbol = line.substring(31, Math.min(34, line.length())).trim();
				final Atom3 atom = factory.createAtom(symbol, new Point3f(x, y * flip, z));
				// Atom-block charge code 4 means a doublet radical. Other codes map as 4 - code,
				// so 3 gives +1, 5 gives -1 and 1 gives +3.
				final int charge = line.length() >= 39 ? Integer.parseInt(line.substring(36, 39).trim()) : 0;
				if (charge == 4) {
					atom.setRadicals(1);
				} else if (charge != 0) {
					atom.setCharge(4 - charge);
				}
				mol.addAtom(atom);
			}
			for (int i = 0; i < bondCount; i++) {
				final String line = in.readLine();
				// Bond lines number atoms from 1, hence the minus one.
				final Atom3 a = (Atom3) mol.getAtoms().get(Integer.parseInt(line.substring(0, 3).trim()) - 1);
				final Atom3 b = (Atom3) mol.getAtoms().get(Integer.parseInt(line.substring(3, 6).trim()) - 1);
				final int type = Integer.parseInt(line.substring(6, 9).trim());
				final int stereo = line.length() >= 12 ? Integer.parseInt(line.substring(9, 12).trim()) : 0;
				final Bond2 bond = factory.createBond(a, b);
				bond.setOrder(toOrder(type, stereo));
				bond.refresh();
				mol.addBond(bond);
			}
			// Property lines are scanned up to M  END; only charge and radical lines are used.
			for (String line; (line = in.readLine()) != null && !line.startsWith("M  END");) {
				if (line.startsWith("M  CHG") || line.startsWith("M  RAD")) {
					final int n = Integer.parseInt(line.substring(6, 9).trim());
					for (int i = 0; i < n; i++) {
						// Each entry takes 8 columns after the count: atom at 10-12 and value at
						// 14-16, then 18-20 and 22-24 for the next entry.
						final int at = Integer.parseInt(line.substring(10 + 8 * i, 13 + 8 * i).trim());
						final int value = Integer.parseInt(line.substring(14 + 8 * i, 17 + 8 * i).trim());
						final Atom3 atom = (Atom3) mol.getAtoms().get(at - 1);
						if (line.startsWith("M  CHG")) {
							// An M  CHG value replaces any charge already set from the atom block.
							atom.setCharge(value);
						} else {
							// Radical codes 2 and 1 become 1 and 2 radicals; 3 is kept as is.
							atom.setRadicals(value == 2 ? 1 : value == 1 ? 2 : value);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Short lines, bad numbers, out-of-range atom numbers and missing lines all end here
			// as one parse error naming the reader.
			throw new MetadataParseException("malformed MOLFile", in.getName(), e);
		}
		if (flat) {
			// With bond length conversion the mean bond takes the document's bond length.
			float mean = 0;
			for (final Object o : mol.getBonds()) {
				mean += ((Bond2) o).getFirstAtom().getCoordinates().distance(((Bond2) o).getSecondAtom().getCoordinates())
						/ mol.getBonds().size();
			}
			// With conversion on, bonded atoms averaging 0.825 apart get every coordinate
			// multiplied by BOND_LENGTH / 0.825. With conversion off, or with no bonds,
			// drawingScale is used.
			final float scale = Constants.molBondLengthConversion.value && mean > 0 ? Constants.BOND_LENGTH.value / mean
					: drawingScale();
			for (final Object o : mol.getAtoms()) {
				((Atom3) o).getCoordinates().scale(scale);
			}
		}
		return mol;
	}

	private static BondOrder toOrder(final int type, final int stereo) {
		switch (type) {
		// Type 2 with stereo 3 is a double bond that may be either cis or trans.
		case 2: return stereo == 3 ? BondOrder.AMBIGUOUS_DOUBLE : BondOrder.DOUBLE;
		case 3: return BondOrder.TRIPLE;
		case 4: return BondOrder.RESONANCE;
		case 8: return BondOrder.ANY;
		default:
			// Type 1 and unknown types land here: stereo 1 is a wedge, 6 a hash, 4 either, and
			// anything else a plain single bond.
			return stereo == 1 ? BondOrder.PROTRUDING : stereo == 6 ? BondOrder.RECESSED
					: stereo == 4 ? BondOrder.AMBIGUOUS_STEREO : BondOrder.SINGLE;
		}
	}

	/**
	 * Atoms come in molecule order; writeMolecule numbers them by their position in this list.
	 */
	protected static ArrayList allAtoms(final ArrayList molecules) {
		final ArrayList list = new ArrayList();
		for (final Object m : molecules) {
			list.addAll(((Context) m).getAtoms());
		}
		return list;
	}

	protected static ArrayList allBonds(final ArrayList molecules) {
		final ArrayList list = new ArrayList();
		for (final Object m : molecules) {
			list.addAll(((Context) m).getBonds());
		}
		return list;
	}

	/**
	 * Writes one MOLFile of the atoms and bonds, ending in "M  END".
	 */
	protected final void writeMolecule(final BufferedWriter w, final String name, final ArrayList atomList,
			final ArrayList bondList) throws IOException {
		// An empty atom list counts as 2D; otherwise the first atom's container decides for all
		// atoms.
		final boolean flat = atomList.isEmpty() || ((Atom3) atomList.get(0)).getContainer() instanceof Molecule2;
		final float scale = flat ? drawingScale() : 1f;
		final float flip = flat ? -1f : 1f;
		w.write(name + "\n\n\n");
		w.write(String.format(Locale.ROOT, "%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", atomList.size(), bondList.size()));
		final StringBuilder charges = new StringBuilder();
		int chargeCount = 0;
		for (int i = 0; i < atomList.size(); i++) {
			final Atom3 atom = (Atom3) atomList.get(i);
			final Point3f p = atom.getCoordinates();
			// The atom block always carries charge 0; charges are written only in the M  CHG lines
			// below.
			w.write(String.format(Locale.ROOT, "%10.4f%10.4f%10.4f %-3s 0  0  0  0  0  0  0  0  0  0  0  0\n", p.x / scale,
					p.y / scale * flip, p.z / scale, atom.getName()));
			if (atom.getCharge() != 0) {
				charges.append(String.format(Locale.ROOT, " %3d %3d", i + 1, Math.round(atom.getCharge())));
				chargeCount++;
			}
		}
		for (final Object o : bondList) {
			final Bond2 bond = (Bond2) o;
			final BondOrder order = bond.getOrder();
			// Resonance orders write type 4 and ANY writes 8. Other orders write their rounded
			// value, at least 1, so a double bond's 2.0 writes 2.
			final int type = order == BondOrder.RESONANCE || order == BondOrder.DOUBLE_RESONANCE ? 4
					: order == BondOrder.ANY ? 8 : Math.max(1, Math.round(order.getValue()));
			final int stereo = order == BondOrder.PROTRUDING ? 1 : order == BondOrder.RECESSED ? 6
					: order == BondOrder.AMBIGUOUS_STEREO ? 4 : order == BondOrder.AMBIGUOUS_DOUBLE ? 3 : 0;
			w.write(String.format(Locale.ROOT, "%3d%3d%3d%3d\n", atomList.indexOf(bond.getFirstAtom()) + 1,
					atomList.indexOf(bond.getSecondAtom()) + 1, type, stereo));
		}
		// Entries go out eight per M  CHG line, each taking 8 characters of the buffer, so ten
		// charged atoms give a line of 8 and a line of 2.
		for (int i = 0; i < chargeCount; i += 8) {
			final int n = Math.min(8, chargeCount - i);
			w.write(String.format(Locale.ROOT, "M  CHG%3d", n) + charges.substring(8 * i, 8 * (i + n)) + "\n");
		}
		w.write("M  END\n");
	}
}
