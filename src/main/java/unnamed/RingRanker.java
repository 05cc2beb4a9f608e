/*
 * Sorts candidate numberings by the locants of their heteroatoms, compared as LocantLists; ties
 * keep their order because the list sort is stable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders ring numberings with replacement atoms so that the senior heteroatoms (O before S
 * before N and so on) get the lowest locants; the selection rules then see the best first.
 */
public final class RingRanker {
	private final HashMap atomGroups;
	private final HalogenElision elision;

	public RingRanker(HashMap atomGroups, HalogenElision elision) {
		this.atomGroups = atomGroups;
		this.elision = elision;
	}

	public final void rank(ArrayList<Chain> chains) {
		chains.sort(new Comparator<Chain>() {
			public int compare(Chain a, Chain b) {
				return heteroLocants(a).compare(heteroLocants(b));
			}
		});
	}

	/**
	 * The locants of the heteroatoms, the most senior element first.
	 */
	static LocantList heteroLocants(Chain chain) {
		LocantList list = new LocantList();
		// Walks Chain.heteroElements from last entry to first, so later entries count as more
		// senior; locants of one element follow the chain's path order. Recomputed for both sides
		// on every comparison.
		for (int i = Chain.heteroElements.size() - 1; i >= 0; i--)
			for (AtomPath path : chain)
				if (path.getAtom().getName().equals(((Element2) Chain.heteroElements.get(i)).getSymbol()))
					list.add(chain.getLocant(path));
		return list;
	}
}
