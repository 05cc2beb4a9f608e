/*
 * Estimates molecular weight in g/mol as the sum of standard atomic weights over the atoms and
 * their implicit hydrogens. It also provides static lookups of standard weights and monoisotopic
 * masses.
 */
package unnamed;

import javax.measure.unit.SI;

/**
 * The molecular weight: the standard atomic weights of the atoms, their hydrogens included.
 */
public final class MolecularWeight extends PropertyEstimator {
	/**
	 * Standard atomic weights by atomic number (mass number of the longest-lived isotope where
	 * there is no standard weight).
	 */
	private static final float[] WEIGHTS = { 0, 1.008f, 4.003f, 6.94f, 9.012f, 10.81f, 12.011f, 14.007f, 15.999f, 18.998f, 20.180f,
			22.990f, 24.305f, 26.982f, 28.085f, 30.974f, 32.06f, 35.45f, 39.948f, 39.098f, 40.078f, 44.956f, 47.867f, 50.942f,
			51.996f, 54.938f, 55.845f, 58.933f, 58.693f, 63.546f, 65.38f, 69.723f, 72.630f, 74.922f, 78.971f, 79.904f, 83.798f,
			85.468f, 87.62f, 88.906f, 91.224f, 92.906f, 95.95f, 98f, 101.07f, 102.906f, 106.42f, 107.868f, 112.414f, 114.818f,
			118.710f, 121.760f, 127.60f, 126.904f, 131.293f, 132.905f, 137.327f, 138.905f, 140.116f, 140.908f, 144.242f, 145f,
			150.36f, 151.964f, 157.25f, 158.925f, 162.500f, 164.930f, 167.259f, 168.934f, 173.045f, 174.967f, 178.49f, 180.948f,
			183.84f, 186.207f, 190.23f, 192.217f, 195.084f, 196.967f, 200.592f, 204.38f, 207.2f, 208.980f, 209f, 210f, 222f, 223f,
			226f, 227f, 232.038f, 231.036f, 238.029f, 237f, 244f, 243f, 247f, 247f, 251f, 252f, 257f, 258f, 259f, 266f };

	/** The most abundant isotopes' masses of the common elements of organic structures. */
	private static final String[] ISOTOPE_SYMBOLS = { "H", "B", "C", "N", "O", "F", "Na", "Si", "P", "S", "Cl", "K", "Br", "I" };
	private static final double[] ISOTOPE_MASSES = { 1.007825, 11.009305, 12.0, 14.003074, 15.994915, 18.998403, 22.989770, 27.976927,
			30.973762, 31.972071, 34.968853, 38.963707, 78.918338, 126.904473 };

	public MolecularWeight(Context context) {
		// The unit is grams per mole, and the molecule is attached at construction, so compute can
		// read context.
		super(SI.GRAM.divide(SI.MOLE));
		setMolecule(context);
	}

	@Override
	protected final void enableFlags() {
		recordingEnabled = true;
		summationEnabled = true;
	}

	static float weight(String symbol) {
		Element2 element = (Element2) ElementMap.bySymbol.get(symbol);
		// Gives 0 for an unknown symbol and for an atomic number past the end of the table.
		return element == null || element.getAtomicNumber() >= WEIGHTS.length ? 0 : WEIGHTS[element.getAtomicNumber()];
	}

	/**
	 * The element's standard weight, or with mono its monoisotopic mass: that of its most abundant
	 * isotope (the standard weight for the elements not listed).
	 */
	static double mass(String symbol, boolean mono) {
		int i = java.util.Arrays.asList(ISOTOPE_SYMBOLS).indexOf(symbol);
		// Monoisotopic masses are used only for the listed symbols, matched case-sensitively.
		// Every other symbol, and every lookup without mono, falls back to weight widened to
		// double.
		return mono && i >= 0 ? ISOTOPE_MASSES[i] : weight(symbol);
	}

	@Override
	protected final void compute() {
		for (Object o : context.getAtoms()) {
			Atom3 atom = (Atom3) o;
			// Adds each atom's weight plus its implicit hydrogens at WEIGHTS[1] each. For example,
			// a carbon with four hydrogens adds 12.011 + 4 × 1.008 = 16.043.
			value += weight(atom.getName()) + atom.getImplicitHydrogenCount() * WEIGHTS[1];
		}
	}
}
