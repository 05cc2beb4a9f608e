/*
 * Enum of the twenty standard amino acids, each holding its full name, one-letter symbol,
 * three-letter code, its own colour scheme and a residue mass that is set after construction. The
 * static block runs once when the enum is loaded: it fills the shared lookup map and then calls
 * ResidueData.initialize.
 */
package unnamed;

import java.util.HashMap;

/**
 * The twenty standard amino acids. bySymbol finds each by its one-letter symbol and by its
 * upper-case three-letter code (as PDB residue names give it).
 */
public enum AminoAcid {
	ALANINE("Alanine", "A", "ALA"),
	ARGININE("Arginine", "R", "ARG"),
	ASPARAGINE("Asparagine", "N", "ASN"),
	ASPARTIC_ACID("Aspartic acid", "D", "ASP"),
	CYSTEINE("Cysteine", "C", "CYS"),
	GLUTAMIC_ACID("Glutamic acid", "E", "GLU"),
	GLUTAMINE("Glutamine", "Q", "GLN"),
	GLYCINE("Glycine", "G", "GLY"),
	HISTIDINE("Histidine", "H", "HIS"),
	ISOLEUCINE("Isoleucine", "I", "ILE"),
	LEUCINE("Leucine", "L", "LEU"),
	LYSINE("Lysine", "K", "LYS"),
	METHIONINE("Methionine", "M", "MET"),
	PHENYLALANINE("Phenylalanine", "F", "PHE"),
	PROLINE("Proline", "P", "PRO"),
	SERINE("Serine", "S", "SER"),
	THREONINE("Threonine", "T", "THR"),
	TRYPTOPHAN("Tryptophan", "W", "TRP"),
	TYROSINE("Tyrosine", "Y", "TYR"),
	VALINE("Valine", "V", "VAL");

	/**
	 * Both kinds of key share one map; one-letter symbols and three-letter codes differ in length,
	 * so they never collide. For example, "G" and "GLY" both give GLYCINE, while the lookup is
	 * case-sensitive and "gly" gives null.
	 */
	public static final HashMap<String, AminoAcid> bySymbol = new HashMap<String, AminoAcid>();

	private final String name;
	private final String symbol;
	private final String code;
	private final ColorScheme colours = new ColorScheme();
	/**
	 * Null until setMass is called; it is the only field that is not final, so it can be filled
	 * after the constants exist.
	 */
	private ResidueMass mass;

	AminoAcid(String name, String symbol, String code) {
		this.name = name;
		this.symbol = symbol;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The monoisotopic residue mass that ResidueData attaches.
	 */
	public ResidueMass getMass() {
		return mass;
	}

	public void setMass(ResidueMass mass) {
		this.mass = mass;
	}

	public ColorScheme getColours() {
		return colours;
	}

	/**
	 * Returns the same object as getColours.
	 */
	public ColorScheme getColourScheme() {
		return colours;
	}

	static {
		for (AminoAcid aa : values()) {
			bySymbol.put(aa.symbol, aa);
			bySymbol.put(aa.code, aa);
		}
		// Runs after both keys of every constant are in the map, still inside the enum's static
		// initialisation.
		ResidueData.initialize();
	}
}
