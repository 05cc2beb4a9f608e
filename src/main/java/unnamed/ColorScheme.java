/*
 * Holds one residue's colour rule for each of the six sets. Each getter returns one set's rule:
 * getColour and getResidue the RasTop one, then getChain, getCoil, getSheet, getHelix and
 * getStructure the other five in the order of the class comment. Each setter replaces one set.
 */
package unnamed;

/**
 * The colours of one amino acid in each of the six residue colour sets (1 RasTop, 2
 * aminochromography, 3 Lesk, 4 CINEMA, 5 DRUMS, 6 Jmol). A set that gives the residue no colour
 * reports ColourRule.getDefault().
 */
public final class ColorScheme {
	/**
	 * Every set starts at the shared default, so an unset set reports it and no getter gives null
	 * unless a setter was given null.
	 */
	private ColourRule rastop = ColourRule.getDefault();
	private ColourRule aminochromography = ColourRule.getDefault();
	private ColourRule lesk = ColourRule.getDefault();
	private ColourRule cinema = ColourRule.getDefault();
	private ColourRule drums = ColourRule.getDefault();
	private ColourRule jmol = ColourRule.getDefault();

	/**
	 * The colour that the sequence views draw the residue in: the RasTop one.
	 */
	public ColourRule getColour() {
		return rastop;
	}

	public ColourRule getResidue() {
		return rastop;
	}

	public ColourRule getChain() {
		return aminochromography;
	}

	public ColourRule getCoil() {
		return lesk;
	}

	public ColourRule getSheet() {
		return cinema;
	}

	public ColourRule getHelix() {
		return drums;
	}

	public ColourRule getStructure() {
		return jmol;
	}

	public void setRastopColour(ColourRule rule) {
		rastop = rule;
	}

	public void setAminochromographyColour(ColourRule rule) {
		aminochromography = rule;
	}

	public void setLeskColour(ColourRule rule) {
		lesk = rule;
	}

	public void setCinemaColour(ColourRule rule) {
		cinema = rule;
	}

	public void setDrumsColour(ColourRule rule) {
		drums = rule;
	}

	public void setJmolColour(ColourRule rule) {
		jmol = rule;
	}
}
