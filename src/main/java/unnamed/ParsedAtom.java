/*
 * Atom built from a SMILES symbol at the origin. It reads its atom map and aromatic flag from its
 * properties, under the keys smiles_map and smiles_aromatic. Map numbers are compared by primes
 * first, then as numbers or by letters.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * An atom read from SMILES. Its atom map ("4", "1'", "a") numbers the atom in a ring template.
 */
public final class ParsedAtom extends Atom4 {
	public ParsedAtom(String symbol) {
		super(symbol, new Point3f());
	}

	public final String getMapNumber() {
		return (String) getProperties().get("smiles_map");
	}

	public final boolean isAromatic() {
		return getProperties().containsKey("smiles_aromatic");
	}

	/**
	 * The primes of the map number.
	 */
	public final int getPrimes() {
		String map = getMapNumber();
		// Taking the apostrophes out and comparing lengths counts them: "1''" gives 3 - 1 = 2; an
		// atom with no map gives 0.
		return map == null ? 0 : map.length() - map.replace("'", "").length();
	}

	/**
	 * Orders map numbers: unprimed before primed, then by number, then letters after numbers.
	 */
	public final int compareMapNumber(ParsedAtom other) {
		if (getPrimes() != other.getPrimes())
			return getPrimes() - other.getPrimes();
		// Both map numbers must be non-null from here on.
		String a = getMapNumber().replace("'", ""), b = other.getMapNumber().replace("'", "");
		boolean na = a.matches("\\d+"), nb = b.matches("\\d+");
		if (na && nb)
			return Integer.parseInt(a) - Integer.parseInt(b);
		// "2" against "10" compares as numbers and gives -8; a number against "a" gives -1.
		return na != nb ? (na ? -1 : 1) : a.compareTo(b);
	}
}
