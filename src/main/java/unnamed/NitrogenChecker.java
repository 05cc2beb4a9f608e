/*
 * Checks the atom's bonds for a neighbour whose name equals the symbol of nitrogen.
 */
package unnamed;

import java.util.Iterator;

/**
 * Tells whether an atom is bonded to a nitrogen.
 */
public final class NitrogenChecker {

	private final Atom3 atom;

	public NitrogenChecker(Atom3 atom) {
		this.atom = atom;
	}

	public boolean isNitrogenNeighbor() {
		for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
			Atom3 other = ((Bond2) it.next()).getOtherAtom(atom);
			// Compares case-sensitively with the element symbol, unlike
			// NaturalRingSearch.sameElement; returns at the first nitrogen found, and false for an
			// atom with no bonds.
			if (Element2.NITROGEN.getSymbol().equals(other.getName())) {
				return true;
			}
		}
		return false;
	}
}
