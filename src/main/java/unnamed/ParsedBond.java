/*
 * Bond from SMILES that becomes a resonance bond when it is marked aromatic.
 */
package unnamed;

/**
 * A bond read from SMILES.
 */
public final class ParsedBond extends Bond2 {
	public ParsedBond(Atom3 a, Atom3 b, BondOrder order) {
		super(a, b, order);
	}

	public final boolean isAromaticBond() {
		return getProperties().containsKey("smiles_aromatic");
	}

	/**
	 * Gives an aromatic bond its resonance order and joins the bond to its atoms.
	 */
	public final void resolve() {
		// The aromatic mark must be in the properties before this runs; the bond is registered
		// with its atoms whether or not it is aromatic.
		if (isAromaticBond())
			setOrder(BondOrder.RESONANCE);
		registerWithAtoms();
	}
}
