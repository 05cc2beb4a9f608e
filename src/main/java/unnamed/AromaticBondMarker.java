/*
 * Walks every bond of the molecule once and sets the resonance order on those that report
 * themselves aromatic; other bonds keep their order.
 */
package unnamed;

/**
 * Gives the bonds of aromatic rings the resonance order, so that aromatic templates match
 * whichever Kekule form was drawn. Context.restoreBonds undoes it.
 */
public final class AromaticBondMarker {
	private final Context molecule;

	public AromaticBondMarker(Context molecule) {
		this.molecule = molecule;
	}

	public final void markAromatic() {
		for (Object o : this.molecule.getBonds()) {
			Bond2 bond = (Bond2) o;
			if (bond.isAromatic())
				bond.setOrder(BondOrder.RESONANCE);
		}
	}
}
