/*
 * Bonds atoms by a distance test over every unordered pair, so the work grows with the square of
 * the atom count. Radii come from a symbol table parsed once when the class loads. Symbols must
 * match its case exactly, or they fall back to the default radius.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Finds covalent bonds from 3D distances: two atoms are bonded when their distance is more than
 * 0.4 and at most the sum of their covalent radii times the tolerance (1.2 unless set).
 */
public final class BondPerceiver {
	private static final HashMap<String, Float> RADII = new HashMap<String, Float>();

	static {
		// Alternating symbol and radius; the loop below reads two entries at a time.
		String[] table = { "H", "0.31", "B", "0.84", "C", "0.76", "N", "0.71", "O", "0.66", "F", "0.57", "Si", "1.11",
			"P", "1.07", "S", "1.05", "Cl", "1.02", "Se", "1.20", "Br", "1.20", "I", "1.39", "Li", "1.28", "Na", "1.66",
			"Mg", "1.41", "Al", "1.21", "K", "2.03", "Ca", "1.76", "Fe", "1.32", "Co", "1.26", "Ni", "1.24", "Cu", "1.32",
			"Zn", "1.22", "Ti", "1.60", "Mn", "1.39", "Cr", "1.39", "Sn", "1.39", "Pt", "1.36", "Au", "1.36", "Ag", "1.45" };
		for (int i = 0; i < table.length; i += 2)
			RADII.put(table[i], Float.valueOf(table[i + 1]));
	}

	private float tolerance = 1.2f;

	public void setTolerance(float tolerance) {
		this.tolerance = tolerance;
	}

	/**
	 * Covalent radius of an element symbol; 1.5 for elements outside the table.
	 */
	public static float radius(String symbol) {
		Float r = RADII.get(symbol);
		return r == null ? 1.5f : r.floatValue();
	}

	/**
	 * New bonds between the given Atom3s; the atoms themselves are not changed.
	 */
	public ArrayList perceive(ArrayList atoms) {
		ArrayList bonds = new ArrayList();
		for (int i = 0; i < atoms.size(); i++) {
			Atom3 a = (Atom3) atoms.get(i);
			float ra = radius(a.getName());
			for (int j = i + 1; j < atoms.size(); j++) {
				Atom3 b = (Atom3) atoms.get(j);
				float d = a.getCoordinates().distance(b.getCoordinates());
				// Example: for C and H with the default tolerance, (0.76 + 0.31) × 1.2 = 1.284, so
				// atoms 1.09 apart bond; the 0.4 floor skips coincident or nearly overlapping
				// atoms.
				if (d > 0.4f && d <= (ra + radius(b.getName())) * tolerance)
					bonds.add(new Bond2(a, b));
			}
		}
		return bonds;
	}
}
