/*
 * Molecule whose factory methods make the reader create ParsedAtom and ParsedBond, so the SMILES
 * map and aromatic marks survive parsing. normalize then binds the atoms to the molecule and
 * records that it has run.
 */
package unnamed;

/**
 * A molecule read from SMILES for the naming tables (ring templates, known molecules): its atoms
 * and bonds are ParsedAtom and ParsedBond, which keep the SMILES atom maps and aromaticity.
 */
public final class ParsedMolecule extends Context {
	private boolean normalized;

	public ParsedMolecule() {
	}

	/**
	 * A molecule that collects a finished reading; like Context.newMolecule, the flag only tells
	 * it from the reader's factory molecule.
	 */
	public ParsedMolecule(boolean result) {
	}

	@Override
	public final Context newMolecule(boolean sanitized) {
		// The sanitized flag is ignored; every molecule the reader asks for is a ParsedMolecule.
		return new ParsedMolecule();
	}

	@Override
	public final Atom3 newAtomBySymbol(String symbol) {
		return new ParsedAtom(symbol);
	}

	@Override
	public final Bond2 newBondFrom(Atom3 a1, Atom3 a2, BondOrder order) {
		return new ParsedBond(a1, a2, order);
	}

	public final boolean isNormalized() {
		return this.normalized;
	}

	/**
	 * Joins the atoms to this molecule and perceives its rings.
	 */
	public final void normalize() {
		// Atoms are bound first, update runs after that, and only then is the flag set.
		for (Object atom : getAtoms())
			((Atom3) atom).setContainer(this);
		update();
		this.normalized = true;
	}
}
