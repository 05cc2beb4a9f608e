/*
 * Reads SMILES lines through MoleculeIO and SLN lines with readSln, and writes both notations from
 * one depth-first walk. For each connected part, number orders the atoms and picks the
 * ring-closing bonds, and those bonds get digits. Then write emits atoms and bonds, putting every
 * branch except the last in parentheses. The format field chooses SLN or SMILES in both
 * directions.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * SMILES, one molecule a line: reading goes through MoleculeIO (which also lays the molecule out
 * in 2D), writing walks each molecule depth first, closing rings with digits. Atoms outside the
 * organic subset, charged atoms and hydrogens are written in brackets with their hydrogen count.
 * Sybyl Line Notation is written by the same walk: every atom with its hydrogens, a ring opened
 * by a label [n] and closed by @n; it is read by a parser of that notation.
 */
public final class SmilesFormat extends DataParser {
	/**
	 * The spaces around each symbol make contains match whole symbols only, so " C " is not found
	 * inside " Cl ".
	 */
	private static final String ORGANIC = " B C N O P S F Cl Br I ";

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		readLines(reader);
	}

	@Override
	protected final Molecule2 readLine(final String line) throws MetadataParseException {
		return format == FileFormat2.SLN ? readSln(line) : MoleculeIO.read(line, FileFormat2.SMILES);
	}

	/**
	 * One SLN molecule, laid out in 2D: atoms with their hydrogens and bracketed labels (a ring
	 * number, a charge), '-', '=', '#' and ':' bonds, '(' ')' branches and '@n' ring closures.
	 */
	private static Molecule2 readSln(final String sln) throws MetadataParseException {
		final Molecule2 mol = new Molecule2();
		// Maps a ring label number to the atom that carried it; a later '@n' bonds to that atom.
		final HashMap<Integer, Atom3> labels = new HashMap<>();
		final ArrayList<Atom3> branches = new ArrayList<>();
		Atom3 previous = null;
		// The order for the next bond, reset to single after each bond is made.
		BondOrder order = BondOrder.SINGLE;
		try {
			for (int i = 0; i < sln.length();) {
				final char c = sln.charAt(i);
				if (Character.isUpperCase(c)) {
					int end = i + 1;
					// A lower-case second letter is kept only when the two letters name a known
					// element; otherwise the atom is one letter.
					if (end < sln.length() && Character.isLowerCase(sln.charAt(end))
							&& ElementMap.elements.containsKey(sln.substring(i, end + 1))) {
						end++;
					}
					final Atom3 atom = mol.createAtom(sln.substring(i, end), new javax.vecmath.Point3f());
					mol.addAtom(atom);
					i = end;
					if (i < sln.length() && sln.charAt(i) == '[') {
						final int close = sln.indexOf(']', i);
						// Attributes are split at ':', ';' or ','. For example, "1" marks ring
						// label 1, "+" gives charge +1 and "-2" gives -2; any other attribute is
						// ignored.
						for (final String attr : sln.substring(i + 1, close).split("[:;,]")) {
							if (attr.matches("\\d+")) {
								labels.put(Integer.parseInt(attr), atom);
							} else if (attr.matches("[+-]\\d*")) {
								atom.setCharge((attr.charAt(0) == '-' ? -1 : 1) * (attr.length() > 1 ? Integer.parseInt(attr.substring(1)) : 1));
							}
						}
						i = close + 1;
					}
					// Hydrogens written after an atom are skipped, and their count is not stored.
					while (i < sln.length() && (sln.charAt(i) == 'H' || Character.isDigit(sln.charAt(i)))) {
						i++;
					}
					if (previous != null) {
						final Bond2 bond = mol.createBond(previous, atom);
						bond.setOrder(order);
						mol.addBond(bond);
					}
					previous = atom;
					order = BondOrder.SINGLE;
				} else if (c == '@') {
					int end = i + 1;
					while (end < sln.length() && Character.isDigit(sln.charAt(end))) {
						end++;
					}
					// Closes the ring to the atom that carried label n, using the order written
					// just before '@'.
					final Bond2 bond = mol.createBond(previous, labels.get(Integer.parseInt(sln.substring(i + 1, end))));
					bond.setOrder(order);
					mol.addBond(bond);
					order = BondOrder.SINGLE;
					i = end;
				} else {
					if (c == '(') {
						branches.add(previous);
					} else if (c == ')') {
						previous = branches.remove(branches.size() - 1);
					} else if (c == '.') {
						previous = null;
					} else if ("=#:".indexOf(c) >= 0) {
						order = c == '=' ? BondOrder.DOUBLE : c == '#' ? BondOrder.TRIPLE : BondOrder.RESONANCE;
					}
					// Characters not handled above, such as '-', only advance, because single is
					// already the pending order.
					i++;
				}
			}
		} catch (RuntimeException e) {
			// Index errors, number errors and similar failures from malformed text are all
			// reported as one parse error.
			throw new MetadataParseException("malformed SLN", sln, e);
		}
		mol.update();
		// Atoms are created at the origin, so a 2D layout is computed after update.
		new StructureDepictor(mol).computeLayout();
		return mol;
	}

	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		final StringBuilder b = new StringBuilder();
		for (final Object m : molecules) {
			// All molecules of one call go on a single line, joined by '.'.
			if (b.length() > 0) {
				b.append('.');
			}
			b.append(toSmiles((Context) m, format == FileFormat2.SLN));
		}
		writer.write(b.append('\n').toString());
		writer.flush();
	}

	/**
	 * The SMILES of one molecule; its disconnected parts are joined with '.'.
	 */
	static String toSmiles(final Context molecule, final boolean sln) {
		final StringBuilder out = new StringBuilder();
		final HashMap<Atom3, Integer> order = new HashMap<>();
		final HashMap<Bond2, Integer> ringDigits = new HashMap<>();
		for (final Object o : molecule.getAtoms()) {
			final Atom3 atom = (Atom3) o;
			if (!order.containsKey(atom)) {
				if (out.length() > 0) {
					out.append('.');
				}
				final ArrayList<Bond2> closures = new ArrayList<>();
				number(atom, null, order, closures);
				// Ring digits restart at 1 in every part, while ringDigits keeps the digits of all
				// parts, keyed by bond.
				int digit = 1;
				for (final Bond2 ring : closures) {
					ringDigits.put(ring, digit++);
				}
				// done starts empty for each part, while order keeps growing across parts.
				write(atom, null, out, new HashMap<Atom3, Boolean>(), ringDigits, sln);
			}
		}
		return out.toString();
	}

	/**
	 * Orders the atoms depth first and collects the bonds that close rings.
	 */
	private static void number(final Atom3 atom, final Bond2 from, final HashMap<Atom3, Integer> order,
			final ArrayList<Bond2> closures) {
		// Taking order.size() before the put numbers the atoms 0, 1, 2 and so on in visiting
		// order.
		order.put(atom, order.size());
		for (final Object o : atom.getBonds()) {
			final Bond2 bond = (Bond2) o;
			final Atom3 next = bond.getOtherAtom(atom);
			// Skipping the bond the walk arrived by keeps that bond from being taken as a ring
			// bond.
			if (bond == from) {
				continue;
			}
			if (!order.containsKey(next)) {
				number(next, bond, order, closures);
			} else if (order.get(next) < order.get(atom) && !closures.contains(bond)) {
				closures.add(bond);
			}
		}
	}

	private static void write(final Atom3 atom, final Bond2 from, final StringBuilder out, final HashMap<Atom3, Boolean> done,
			final HashMap<Bond2, Integer> ringDigits, final boolean sln) {
		done.put(atom, true);
		final StringBuilder labels = new StringBuilder();
		final StringBuilder closures = new StringBuilder();
		final ArrayList<Bond2> branches = new ArrayList<>();
		for (final Object o : atom.getBonds()) {
			final Bond2 bond = (Bond2) o;
			if (bond == from) {
				continue;
			}
			// In SMILES both ends write the bond symbol and the digit. In SLN the end written
			// first gets a [d] label and the second writes the bond symbol and @d.
			if (ringDigits.containsKey(bond)) {
				final int d = ringDigits.get(bond);
				final boolean closes = done.containsKey(bond.getOtherAtom(atom));
				if (!sln) {
					closures.append(bondSymbol(bond, false)).append(d < 10 ? String.valueOf(d) : "%" + d);
				} else if (closes) {
					closures.append(bondSymbol(bond, true)).append('@').append(d);
				} else {
					labels.append(labels.length() > 0 ? ":" : "").append(d);
				}
			} else if (!done.containsKey(bond.getOtherAtom(atom))) {
				branches.add(bond);
			}
		}
		out.append(sln ? slnSymbol(atom, labels) : symbol(atom)).append(closures);
		for (int i = 0; i < branches.size(); i++) {
			final Bond2 bond = branches.get(i);
			if (done.containsKey(bond.getOtherAtom(atom))) {
				continue;
			}
			// Every branch except the last goes in parentheses and the last continues the chain,
			// so a carbon whose O bond comes before its N bond gives "C(O)N".
			final boolean branch = i < branches.size() - 1;
			out.append(branch ? "(" : "").append(bondSymbol(bond, sln));
			write(bond.getOtherAtom(atom), bond, out, done, ringDigits, sln);
			out.append(branch ? ")" : "");
		}
	}

	private static String bondSymbol(final Bond2 bond, final boolean sln) {
		// Doubling the order lets an order of 1.5 match as 3 (':'); 2 gives 4 ('=') and 3 gives 6
		// ('#'). Anything else is single, written '-' in SLN and nothing in SMILES.
		switch (Math.round(bond.getOrder().getValue() * 2)) {
		case 3: return ":";
		case 4: return "=";
		case 6: return "#";
		default: return sln ? "-" : "";
		}
	}

	/**
	 * The SLN atom: symbol, ring labels, charge, then all its hydrogens.
	 */
	private static String slnSymbol(final Atom3 atom, final CharSequence labels) {
		final int charge = Math.round(atom.getCharge());
		// Counts only the implicit hydrogens: the total less those present as explicit atoms.
		final int h = atom.getTotalHydrogenCount() - atom.getExplicitHydrogenCount();
		// Ring labels and the charge share one bracket joined by ':', so label "1" with charge -2
		// gives "[1:-2]".
		final String attrs = labels + (charge == 0 ? "" : (labels.length() > 0 ? ":" : "") + (charge > 0 ? "+" : "-")
				+ (Math.abs(charge) > 1 ? String.valueOf(Math.abs(charge)) : ""));
		return atom.getName() + (attrs.isEmpty() ? "" : "[" + attrs + "]")
				+ (h > 0 ? "H" + (h > 1 ? String.valueOf(h) : "") : "");
	}

	private static String symbol(final Atom3 atom) {
		final String name = atom.getName();
		final int charge = Math.round(atom.getCharge());
		// Uncharged organic-subset atoms are written bare with their hydrogens implicit. All
		// others are bracketed with a hydrogen count, as in "[NH4+]".
		if (charge == 0 && ORGANIC.contains(" " + name + " ")) {
			return name;
		}
		final int h = atom.getTotalHydrogenCount() - atom.getExplicitHydrogenCount();
		return "[" + name + (h > 0 ? "H" + (h > 1 ? String.valueOf(h) : "") : "")
				+ (charge == 0 ? "" : (charge > 0 ? "+" : "-") + (Math.abs(charge) > 1 ? String.format(Locale.ROOT, "%d", Math.abs(charge)) : ""))
				+ "]";
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
