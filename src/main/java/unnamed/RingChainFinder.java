/*
 * Splits the molecule's rings into groups joined through shared atoms. Each group grows from the
 * first unassigned ring and pulls in every remaining ring that shares an atom with any ring
 * already in it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Groups a molecule's rings into ring chains: rings joined by a shared atom (fused, bridged or
 * spiro) belong to one chain.
 */
public final class RingChainFinder {

	private final Context molecule;

	public RingChainFinder(Context molecule) {
		this.molecule = molecule;
	}

	/** The chains, each an ArrayList of rings, in the order of their first ring. */
	public ArrayList find() {
		ArrayList chains = new ArrayList();
		ArrayList left = new ArrayList(molecule.getRings());
		while (!left.isEmpty()) {
			ArrayList chain = new ArrayList();
			chain.add(left.remove(0));
			// The chain grows while this loop runs, so rings added here are scanned later too.
			// Rings A-B and B-C therefore end in one chain even if A and C share nothing.
			for (int i = 0; i < chain.size(); i++) {
				Ring ring = (Ring) chain.get(i);
				for (Iterator it = left.iterator(); it.hasNext();) {
					Ring other = (Ring) it.next();
					if (shareAtom(ring, other)) {
						chain.add(other);
						it.remove();
					}
				}
			}
			chains.add(chain);
		}
		return chains;
	}

	/**
	 * True as soon as one atom of a is also in b; swapping the arguments gives the same answer.
	 */
	static boolean shareAtom(Ring a, Ring b) {
		for (Iterator it = a.getAtoms().iterator(); it.hasNext();) {
			if (b.getAtoms().contains(it.next())) {
				return true;
			}
		}
		return false;
	}
}
