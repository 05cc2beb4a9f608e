/*
 * Parses the first token of the first line into the inherited atoms and bonds lists, then wraps
 * them in one molecule from the factory. read keeps a branch stack, a ring-number map and a
 * pending bond character between atoms. bracketAtom records its atoms in bracketed, so process,
 * which must run after read, leaves their stated hydrogen counts alone.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads one SMILES string into a molecule whose atoms and bonds the factory molecule makes. Atom
 * map numbers are kept in the "smiles_map" property and aromatic atoms and bonds carry
 * "smiles_aromatic"; process() then fills in the hydrogen counts of the organic subset.
 */
public final class SmilesReader extends DataParser {
	/**
	 * indexOf searches this text, so "l" and "r" would also match inside "Cl" and "Br"; they are
	 * refused separately below.
	 */
	private static final String ORGANIC = "B C N O P S F Cl Br I b c n o p s";
	private final HashMap<Atom3, Boolean> bracketed = new HashMap<Atom3, Boolean>();

	public final void setStrict(boolean strict) {
		setLenient(!strict);
	}

	@Override
	public final void read(DocumentReader reader, boolean merge) throws MetadataParseException {
		reset();
		this.bracketed.clear();
		String line = reader.readLine();
		if (line == null)
			throw new MetadataParseException("No SMILES to read.");
		// Only the text before the first whitespace is read, so a name after the SMILES is
		// dropped.
		String s = line.trim().split("\\s")[0];
		ArrayList<Atom3> stack = new ArrayList<Atom3>();
		HashMap<Integer, Object[]> rings = new HashMap<Integer, Object[]>();
		Atom3 previous = null;
		// 0 means no bond symbol is pending; addBond then makes a single bond, which is aromatic
		// when both atoms are.
		char bond = 0;
		int i = 0;
		while (i < s.length()) {
			char ch = s.charAt(i);
			if (ch == '(') {
				stack.add(previous);
				i++;
			} else if (ch == ')') {
				if (stack.isEmpty())
					throw new MetadataParseException("Unbalanced branch in SMILES: " + s);
				previous = stack.remove(stack.size() - 1);
				i++;
			} else if ("-=#:/\\$".indexOf(ch) != -1) {
				bond = ch;
				i++;
			} else if (ch == '.') {
				previous = null;
				i++;
			} else if (Character.isDigit(ch) || ch == '%') {
				int number;
				if (ch == '%') {
					// '%' reads exactly two digits, as in "%10"; a single digit is its own ring
					// number.
					number = Integer.parseInt(s.substring(i + 1, i + 3));
					i += 3;
				} else {
					number = ch - '0';
					i++;
				}
				Object[] open = rings.remove(number);
				if (open == null) {
					rings.put(number, new Object[] { previous, Character.valueOf(bond) });
				} else {
					// The symbol at the closing digit wins, otherwise the one at the opening, so
					// "C=1CCCCC1" closes with a double bond.
					char b = bond != 0 ? bond : ((Character) open[1]).charValue();
					addBond((Atom3) open[0], previous, b);
				}
				bond = 0;
			} else {
				int end;
				Atom3 atom;
				if (ch == '[') {
					end = s.indexOf(']', i);
					if (end == -1)
						throw new MetadataParseException("Unclosed atom in SMILES: " + s);
					atom = bracketAtom(s.substring(i + 1, end));
					end++;
				} else {
					end = i + 1;
					if (end < s.length() && (ch == 'C' && s.charAt(end) == 'l' || ch == 'B' && s.charAt(end) == 'r'))
						end++;
					String symbol = s.substring(i, end);
					if (ORGANIC.indexOf(symbol) == -1 || symbol.equals("l") || symbol.equals("r"))
						throw new MetadataParseException("Unknown atom in SMILES: " + symbol);
					atom = newAtom(symbol);
				}
				if (previous != null)
					addBond(previous, atom, bond);
				bond = 0;
				previous = atom;
				i = end;
			}
		}
		if (!rings.isEmpty() || !stack.isEmpty())
			throw new MetadataParseException("Unclosed ring or branch in SMILES: " + s);
		// The molecule is built only after the whole text has been read, so a thrown error adds no
		// molecule.
		Context molecule = this.factory.newMolecule(true);
		for (Object atom : this.atoms) {
			molecule.getAtoms().add(atom);
			((Atom3) atom).setContainer(molecule);
		}
		molecule.getBonds().addAll(this.bonds);
		this.molecules.add(molecule);
	}

	private Atom3 newAtom(String symbol) {
		// Lower case marks an aromatic atom, so "c" becomes "C" with smiles_aromatic set.
		boolean aromatic = Character.isLowerCase(symbol.charAt(0));
		if (aromatic)
			symbol = Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
		Atom3 atom = this.factory.newAtomBySymbol(symbol);
		atom.setName(symbol);
		if (aromatic)
			atom.getProperties().put("smiles_aromatic", "true");
		this.atoms.add(atom);
		return atom;
	}

	/**
	 * [isotope symbol chirality hydrogens charge :map]
	 */
	private Atom3 bracketAtom(String text) throws MetadataParseException {
		int i = 0;
		while (i < text.length() && Character.isDigit(text.charAt(i)))
			i++;
		int start = i;
		i++;
		// A second letter joins the symbol only after an upper-case first letter, as in "Cl"; a
		// lower-case first letter always stands alone.
		if (i < text.length() && Character.isLowerCase(text.charAt(i)) && Character.isUpperCase(text.charAt(start)))
			i++;
		if (start >= text.length())
			throw new MetadataParseException("Empty atom in SMILES.");
		Atom3 atom = newAtom(text.substring(start, i));
		this.bracketed.put(atom, Boolean.TRUE);
		int hydrogens = 0;
		float charge = 0;
		while (i < text.length()) {
			char ch = text.charAt(i++);
			// Characters not matched below, such as chirality '@', are passed over.
			if (ch == 'H') {
				int n = 0;
				while (i < text.length() && Character.isDigit(text.charAt(i)))
					n = n * 10 + text.charAt(i++) - '0';
				// An H with no digits counts as 1.
				hydrogens = i > 0 && Character.isDigit(text.charAt(i - 1)) ? n : 1;
			} else if (ch == '+' || ch == '-') {
				int n = 0;
				while (i < text.length() && Character.isDigit(text.charAt(i)))
					n = n * 10 + text.charAt(i++) - '0';
				// Signs add up, so "++" and "+2" both give +2.
				charge += (ch == '+' ? 1 : -1) * Math.max(n, 1);
			} else if (ch == ':') {
				// Everything after ':' is kept as text.
				atom.getProperties().put("smiles_map", text.substring(i));
				break;
			}
		}
		atom.setHydrogenCount(hydrogens);
		atom.setFixedValence(hydrogens);
		atom.setCharge(charge);
		return atom;
	}

	private void addBond(Atom3 a, Atom3 b, char symbol) {
		// '$' gives a quadruple bond; ':', '/', '\' and no symbol all give single.
		BondOrder order = symbol == '=' ? BondOrder.DOUBLE : symbol == '#' ? BondOrder.TRIPLE : symbol == '$' ? BondOrder.QUADRUPLE : BondOrder.SINGLE;
		Bond2 bond = this.factory.newBondFrom(a, b, order);
		bond.setOrder(order);
		// ':' always marks the bond aromatic. With no symbol written, the bond is aromatic only
		// when both atoms are.
		if (symbol == ':' || symbol == 0 && a.getProperties().containsKey("smiles_aromatic") && b.getProperties().containsKey("smiles_aromatic"))
			bond.getProperties().put("smiles_aromatic", "true");
		this.bonds.add(bond);
	}

	/**
	 * Gives the organic-subset atoms their implicit hydrogens: the lowest normal valence that
	 * holds the bonds, less the bonds (an aromatic atom counts one more bond).
	 */
	public final void process() {
		for (Object o : this.atoms) {
			Atom3 atom = (Atom3) o;
			if (this.bracketed.containsKey(atom))
				continue;
			// Each aromatic bond counts 1, and an aromatic atom adds 1 more.
			int sum = 0;
			boolean aromatic = atom.getProperties().containsKey("smiles_aromatic");
			for (Object b : this.bonds) {
				Bond2 bond = (Bond2) b;
				if (bond.hasAtom(atom))
					sum += bond.getProperties().containsKey("smiles_aromatic") ? 1 : (int) bond.getOrder().getValue();
			}
			if (aromatic)
				sum++;
			int[] valences = valences(atom.getName());
			// The count stays 0 when no valence is high enough, as for Cl with two bonds.
			int hydrogens = 0;
			// The first valence at least equal to the sum is used. Aromatic n with two aromatic
			// bonds sums to 3 and needs no hydrogen; N with four bonds skips 3 for 5 and gets one
			// hydrogen.
			for (int v : valences)
				if (v >= sum) {
					hydrogens = v - sum;
					break;
				}
			atom.setHydrogenCount(hydrogens);
		}
	}

	private static int[] valences(String symbol) {
		switch (symbol) {
		case "B":
			return new int[] { 3 };
		case "C":
			return new int[] { 4 };
		case "N":
			return new int[] { 3, 5 };
		case "O":
			return new int[] { 2 };
		case "P":
			return new int[] { 3, 5 };
		case "S":
			return new int[] { 2, 4, 6 };
		default:
			// Every other symbol, halogens included, is given valence 1.
			return new int[] { 1 };
		}
	}

	@Override
	public final void write(BufferedWriter writer, String name, ArrayList molecules, ArrayList shapes, ExportContext context) throws IOException {
		throw new IOException("SMILES is read only here.");
	}

	@Override
	public final void initialize(AppContext app) {
	}

	@Override
	public final void finish(Application2 app) {
	}
}
