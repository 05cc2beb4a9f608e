/*
 * An enum of the elements, each holding its symbol, atomic number and a space-separated list of
 * common charges. getShellElectrons derives shell counts from the atomic number alone by filling
 * subshells in order, and getCategory places the element by fixed tables of atomic numbers and
 * ranges. The charge and peak lists start null and are built together by init, which either getter
 * runs on the first call that finds its own list null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The chemical elements, in order of atomic number. ElementMap finds them by symbol.
 */
public enum Element2 {
	/**
	 * The third argument is parsed by init, split on single spaces, so each entry must be an
	 * integer and "" means no common charges.
	 */
	HYDROGEN("H", 1, "-1 1"),
	HELIUM("He", 2, ""),
	LITHIUM("Li", 3, "1"),
	BERYLLIUM("Be", 4, "2"),
	BORON("B", 5, "3"),
	CARBON("C", 6, "-4 4"),
	NITROGEN("N", 7, "-3 3 5"),
	OXYGEN("O", 8, "-2"),
	FLUORINE("F", 9, "-1"),
	NEON("Ne", 10, ""),
	SODIUM("Na", 11, "1"),
	MAGNESIUM("Mg", 12, "2"),
	ALUMINUM("Al", 13, "3"),
	SILICON("Si", 14, "-4 4"),
	PHOSPHORUS("P", 15, "-3 3 5"),
	SULFUR("S", 16, "-2 2 4 6"),
	CHLORINE("Cl", 17, "-1 1 3 5 7"),
	ARGON("Ar", 18, ""),
	POTASSIUM("K", 19, "1"),
	CALCIUM("Ca", 20, "2"),
	SCANDIUM("Sc", 21, ""),
	TITANIUM("Ti", 22, ""),
	VANADIUM("V", 23, ""),
	CHROMIUM("Cr", 24, ""),
	MANGANESE("Mn", 25, ""),
	IRON("Fe", 26, "2 3"),
	COBALT("Co", 27, ""),
	NICKEL("Ni", 28, ""),
	COPPER("Cu", 29, "1 2"),
	ZINC("Zn", 30, "2"),
	GALLIUM("Ga", 31, "3"),
	GERMANIUM("Ge", 32, "-4 2 4"),
	ARSENIC("As", 33, "-3 3 5"),
	SELENIUM("Se", 34, "-2 2 4 6"),
	BROMINE("Br", 35, "-1 1 3 5"),
	KRYPTON("Kr", 36, ""),
	RUBIDIUM("Rb", 37, "1"),
	STRONTIUM("Sr", 38, "2"),
	YTTRIUM("Y", 39, ""),
	ZIRCONIUM("Zr", 40, ""),
	NIOBIUM("Nb", 41, ""),
	MOLYBDENUM("Mo", 42, ""),
	TECHNETIUM("Tc", 43, ""),
	RUTHENIUM("Ru", 44, ""),
	RHODIUM("Rh", 45, ""),
	PALLADIUM("Pd", 46, ""),
	SILVER("Ag", 47, "1"),
	CADMIUM("Cd", 48, ""),
	INDIUM("In", 49, "3"),
	TIN("Sn", 50, "-4 2 4"),
	ANTIMONY("Sb", 51, "-3 3 5"),
	TELLURIUM("Te", 52, "-2 2 4 6"),
	IODINE("I", 53, "-1 1 3 5 7"),
	XENON("Xe", 54, ""),
	CESIUM("Cs", 55, "1"),
	BARIUM("Ba", 56, "2"),
	LANTHANUM("La", 57, ""),
	CERIUM("Ce", 58, ""),
	PRASEODYMIUM("Pr", 59, ""),
	NEODYMIUM("Nd", 60, ""),
	PROMETHIUM("Pm", 61, ""),
	SAMARIUM("Sm", 62, ""),
	EUROPIUM("Eu", 63, ""),
	GADOLINIUM("Gd", 64, ""),
	TERBIUM("Tb", 65, ""),
	DYSPROSIUM("Dy", 66, ""),
	HOLMIUM("Ho", 67, ""),
	ERBIUM("Er", 68, ""),
	THULIUM("Tm", 69, ""),
	YTTERBIUM("Yb", 70, ""),
	LUTETIUM("Lu", 71, ""),
	HAFNIUM("Hf", 72, ""),
	TANTALUM("Ta", 73, ""),
	TUNGSTEN("W", 74, ""),
	RHENIUM("Re", 75, ""),
	OSMIUM("Os", 76, ""),
	IRIDIUM("Ir", 77, ""),
	PLATINUM("Pt", 78, ""),
	GOLD("Au", 79, ""),
	MERCURY("Hg", 80, ""),
	THALLIUM("Tl", 81, "1 3"),
	LEAD("Pb", 82, "2 4"),
	BISMUTH("Bi", 83, "3 5"),
	POLONIUM("Po", 84, "-2 2 4"),
	ASTATINE("At", 85, "-1 1"),
	RADON("Rn", 86, ""),
	FRANCIUM("Fr", 87, ""),
	RADIUM("Ra", 88, ""),
	ACTINIUM("Ac", 89, ""),
	THORIUM("Th", 90, ""),
	PROTACTINIUM("Pa", 91, ""),
	URANIUM("U", 92, ""),
	NEPTUNIUM("Np", 93, ""),
	PLUTONIUM("Pu", 94, ""),
	AMERICIUM("Am", 95, ""),
	CURIUM("Cm", 96, ""),
	BERKELIUM("Bk", 97, ""),
	CALIFORNIUM("Cf", 98, ""),
	EINSTEINIUM("Es", 99, ""),
	FERMIUM("Fm", 100, ""),
	MENDELEVIUM("Md", 101, ""),
	NOBELIUM("No", 102, ""),
	LAWRENCIUM("Lr", 103, ""),
	RUTHERFORDIUM("Rf", 104, ""),
	DUBNIUM("Db", 105, ""),
	SEABORGIUM("Sg", 106, ""),
	BOHRIUM("Bh", 107, ""),
	HASSIUM("Hs", 108, ""),
	MEITNERIUM("Mt", 109, ""),
	DARMSTADTIUM("Ds", 110, ""),
	ROENTGENIUM("Rg", 111, ""),
	COPERNICIUM("Cn", 112, ""),
	NIHONIUM("Nh", 113, ""),
	FLEROVIUM("Fl", 114, ""),
	MOSCOVIUM("Mc", 115, ""),
	LIVERMORIUM("Lv", 116, ""),
	TENNESSINE("Ts", 117, ""),
	OGANESSON("Og", 118, "");

	/**
	 * Atomic numbers matched one by one in getCategory; halogens are tested first, then these
	 * metals, and only then the transition ranges.
	 */
	private static final int[] HALOGENS = {9, 17, 35, 53, 85, 117};
	private static final int[] OTHER_METALS = {13, 31, 49, 50, 81, 82, 83, 84, 113, 114, 115, 116};

	private final String symbol;
	private final int atomicNumber;
	private final String charges;
	/**
	 * Both stay null until init builds them together; they hold ChargeEntry and PeakEntry objects.
	 */
	private ArrayList chargeList;
	private ArrayList peakList;

	Element2(String symbol, int atomicNumber, String charges) {
		this.symbol = symbol;
		this.atomicNumber = atomicNumber;
		this.charges = charges;
	}

	public String getSymbol() {
		return symbol;
	}

	public int getAtomicNumber() {
		return atomicNumber;
	}

	/**
	 * The electrons as the valence rules count them (eight entries, the rest 0): the first shell's
	 * (up to two), then, from lithium on, the outermost shell's, whose capacity taken as the octet.
	 * The outermost shell is found by filling subshells in the order of rising n + l (and of
	 * rising n for equal n + l). Carbon gives {2, 4}, chlorine {2, 7}, iron {2, 2}.
	 */
	public int[] getShellElectrons() {
		// byShell[n - 1] collects the electrons of principal shell n. Each pass of sum is one
		// value of n + l, and l runs down so n runs up; a subshell holds 4l + 2. Iron (26): 1s 2,
		// 2s 2, 2p 6, 3s 2, 3p 6, 4s 2, then 3d takes the last 6, giving byShell {2, 8, 14, 2}.
		int[] byShell = new int[8];
		int left = atomicNumber;
		for (int sum = 1; left > 0; sum++) {
			for (int l = (sum - 1) / 2; l >= 0 && left > 0; l--) {
				int n = sum - l;
				int take = Math.min(left, 4 * l + 2);
				byShell[n - 1] += take;
				left -= take;
			}
		}
		// outer stops before the first empty shell after the first, so it is the highest filled
		// shell: 3 for iron, 0 for hydrogen and helium.
		int outer = 0;
		while (outer + 1 < byShell.length && byShell[outer + 1] > 0) {
			outer++;
		}
		int[] shells = new int[8];
		// Hydrogen gives {1, 0}; helium also leaves shells[1] at 0, since outer stays 0.
		shells[0] = Math.min(atomicNumber, 2);
		if (outer > 0) {
			shells[1] = byShell[outer];
		}
		return shells;
	}

	public ElementCategory getCategory() {
		for (int z : HALOGENS) {
			if (z == atomicNumber) {
				return ElementCategory.HALOGEN;
			}
		}
		for (int z : OTHER_METALS) {
			if (z == atomicNumber) {
				return ElementCategory.OTHER_METAL;
			}
		}
		// Atomic numbers 21 to 30, 39 to 48, 57 to 80 and 89 to 112, lanthanides and actinides
		// included, count as transition metals; anything left, noble gases among them, is OTHER.
		if (atomicNumber >= 21 && atomicNumber <= 30 || atomicNumber >= 39 && atomicNumber <= 48
				|| atomicNumber >= 57 && atomicNumber <= 80 || atomicNumber >= 89 && atomicNumber <= 112) {
			return ElementCategory.TRANSITION_METAL;
		}
		return ElementCategory.OTHER;
	}

	/**
	 * Builds the element's lists of common charges (lowest first; empty where none are listed)
	 * and peaks: one, which carries the atomic number that AtomicNumberExpr compares, at
	 * intensity 100.
	 */
	public void init() {
		chargeList = new ArrayList();
		// split would turn "" into one empty token that parseInt rejects, so an empty string is
		// skipped and the list stays empty. Entries keep the string's order: nitrogen's "-3 3 5"
		// gives -3, 3, 5.
		if (!charges.isEmpty()) {
			for (String c : charges.split(" ")) {
				chargeList.add(new ChargeEntry(Integer.parseInt(c)));
			}
		}
		peakList = new ArrayList();
		peakList.add(new PeakEntry(atomicNumber, 100.0));
	}

	public ArrayList getCharges() {
		// The first getter call finds null and builds both lists; later calls return the same list
		// objects.
		if (chargeList == null) {
			init();
		}
		return chargeList;
	}

	public ArrayList getPeaks() {
		if (peakList == null) {
			init();
		}
		return peakList;
	}
}
