/*
 * Reads and writes one ROSDAL line per structure. readLine parses each comma-separated chain left
 * to right, tracking the last atom and the bond symbols after it. It creates atoms as their
 * numbers first appear, bonds them, then updates the molecule and lays it out in 2D. write numbers
 * all atoms of all molecules depth first and writes each atom after its parent, starting a comma
 * chain whenever the parent isn't the atom just written. It then appends the leftover bonds as
 * ring closures.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

/**
 * ROSDAL, one structure a line: atoms are numbered in order, a number followed by its element
 * (carbon when none), bonds '-', '=', '#' and ':' between numbers, ',' starting a new chain at any
 * atom. A bond to a number beyond the next new one runs a chain through the atoms in between,
 * repeating the bond pattern ("1=-6-1" is benzene). Read molecules are laid out in 2D.
 */
public final class RosdalFormat extends DataParser {

	@Override
	public final void read(final DocumentReader reader, final boolean merge) throws MetadataParseException {
		readLines(reader);
	}

	@Override
	protected final Molecule2 readLine(final String text) throws MetadataParseException {
		final Molecule2 mol = new Molecule2();
		// Atom k of the line is numbered.get(k - 1); numbers are shared by all chains of the line.
		final ArrayList<Atom3> numbered = new ArrayList<>();
		try {
			for (final String chain : text.split(",")) {
				Atom3 previous = null;
				String pattern = null;
				for (int i = 0; i < chain.length();) {
					int end = i;
					while (end < chain.length() && Character.isDigit(chain.charAt(end))) {
						end++;
					}
					// Text not starting with digits here, such as a leading bond symbol, makes
					// parseInt fail, which the catch below reports as malformed.
					final int number = Integer.parseInt(chain.substring(i, end));
					String element = "C";
					// An upper-case letter, optionally followed by one lower-case letter, gives
					// the element, e.g. Cl in "3Cl".
					if (end < chain.length() && Character.isUpperCase(chain.charAt(end))) {
						int e = end + 1;
						if (e < chain.length() && Character.isLowerCase(chain.charAt(e))) {
							e++;
						}
						element = chain.substring(end, e);
						end = e;
					}
					// A number that already exists closes a ring, bonded with the first symbol of
					// the pattern read after the previous atom.
					if (previous != null && number <= numbered.size()) {
						bond(mol, previous, numbered.get(number - 1), pattern.charAt(0));
					}
					// a bond to a new number beyond the next runs a chain through the atoms in between
					for (int k = 0; numbered.size() < number; k++) {
						// Only the atom bearing the written number takes the element; atoms made
						// in between are carbon.
						final Atom3 atom = mol.createAtom(numbered.size() + 1 == number ? element : "C", new Point3f());
						mol.addAtom(atom);
						// At the start of a chain there is no previous atom, so atoms made for a
						// gap stay unbonded.
						if (previous != null) {
							bond(mol, previous, atom, pattern.charAt(k % pattern.length()));
							previous = atom;
						}
						numbered.add(atom);
					}
					// The named atom, new or existing, becomes the previous atom for the next
					// number.
					final Atom3 atom = numbered.get(number - 1);
					previous = atom;
					i = end;
					while (end < chain.length() && "-=#:".indexOf(chain.charAt(end)) >= 0) {
						end++;
					}
					// The symbols after this atom, possibly none, bond it to the next number.
					pattern = chain.substring(i, end);
					i = end;
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure while parsing is reported with the whole line, such as number 0
			// or an element followed directly by another number.
			throw new MetadataParseException("malformed ROSDAL", text, e);
		}
		mol.update();
		// Created atoms all sit at the origin, so the layout supplies the 2D coordinates.
		new StructureDepictor(mol).computeLayout();
		return mol;
	}

	private static void bond(final Molecule2 mol, final Atom3 a, final Atom3 b, final char symbol) {
		final Bond2 bond = mol.createBond(a, b);
		// Any symbol other than =, # or : gives a single bond.
		bond.setOrder(symbol == '=' ? BondOrder.DOUBLE : symbol == '#' ? BondOrder.TRIPLE
				: symbol == ':' ? BondOrder.RESONANCE : BondOrder.SINGLE);
		mol.addBond(bond);
	}

	/**
	 * Numbers the atoms depth first and writes each new atom from the atom it was reached from,
	 * chains joined, then the bonds that close rings.
	 */
	@Override
	public final void write(final BufferedWriter writer, final String name, final ArrayList molecules, final ArrayList shapes,
			final ExportContext context) throws IOException {
		final ArrayList<Atom3> order = new ArrayList<>();
		final HashMap<Atom3, Atom3> parents = new HashMap<>();
		// Each atom not yet numbered starts a new depth-first tree with no parent, one per
		// connected part.
		for (final Object a : MdlctReader.allAtoms(molecules)) {
			if (!order.contains(a)) {
				parents.put((Atom3) a, null);
				number((Atom3) a, order, parents);
			}
		}
		final StringBuilder out = new StringBuilder();
		final ArrayList<Bond2> written = new ArrayList<>();
		for (int j = 0; j < order.size(); j++) {
			final Atom3 atom = order.get(j);
			final Atom3 parent = parents.get(atom);
			// A chain starts at a tree root or when the parent is not the atom written just
			// before; the short-circuit avoids order.get(-1) at j = 0. A branch reopens at the
			// parent's number, e.g. ",2-4".
			if (parent == null || parent != order.get(j - 1)) {
				if (out.length() > 0) {
					out.append(',');
				}
				if (parent != null) {
					out.append(order.indexOf(parent) + 1);
				}
			}
			if (parent != null) {
				final Bond2 bond = bondBetween(parent, atom);
				out.append(symbol(bond));
				written.add(bond);
			}
			// Carbon is written as a bare number, matching the reader's default element.
			out.append(j + 1).append("C".equals(atom.getName()) ? "" : atom.getName());
		}
		// Bonds not used by the tree close rings and are written as their own two-number chains,
		// e.g. ",6-1".
		for (final Object o : MdlctReader.allBonds(molecules)) {
			if (!written.contains(o)) {
				final Bond2 bond = (Bond2) o;
				out.append(',').append(order.indexOf(bond.getFirstAtom()) + 1).append(symbol(bond))
						.append(order.indexOf(bond.getSecondAtom()) + 1);
			}
		}
		// All molecules share this one line.
		writer.write(out.append('\n').toString());
		writer.flush();
	}

	private static void number(final Atom3 atom, final ArrayList<Atom3> order, final HashMap<Atom3, Atom3> parents) {
		// Each atom is numbered before its unnumbered neighbours, and the first atom to reach a
		// neighbour becomes its parent.
		order.add(atom);
		for (final Object o : atom.getBonds()) {
			final Atom3 next = ((Bond2) o).getOtherAtom(atom);
			if (!order.contains(next)) {
				parents.put(next, atom);
				number(next, order, parents);
			}
		}
	}

	private static Bond2 bondBetween(final Atom3 a, final Atom3 b) {
		for (final Object o : a.getBonds()) {
			if (((Bond2) o).getOtherAtom(a) == b) {
				return (Bond2) o;
			}
		}
		return null;
	}

	private static String symbol(final Bond2 bond) {
		// Twice the order value is rounded: 1.5 gives 3 and ':', 2 gives 4 and '=', 3 gives 6 and
		// '#', anything else '-'.
		switch (Math.round(bond.getOrder().getValue() * 2)) {
		case 3: return ":";
		case 4: return "=";
		case 6: return "#";
		default: return "-";
		}
	}

	@Override
	public final void initialize(final AppContext app) {
	}

	@Override
	public final void finish(final Application2 app) {
	}
}
