/*
 * Filters the candidate numberings of one ring system down to those that give the link atom the
 * lowest locant, as ordered by Locant.compareTo.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the numberings of a ring system that give the atom linking it to another system the
 * lowest locant, as a ring assembly name needs.
 */
public final class ChainAligner {
	private final Atom3 link;

	public ChainAligner(Atom3 link) {
		this.link = link;
	}

	public final void align(ArrayList<Chain> chains) {
		Locant best = null;
		for (Chain chain : chains) {
			Locant l = chain.getLocant(this.link);
			if (l != null && (best == null || l.compareTo(best) < 0))
				best = l;
		}
		// Chains without the link atom give null and are removed too; if no chain contains it, the
		// list is left unchanged.
		if (best != null)
			for (Iterator<Chain> i = chains.iterator(); i.hasNext();)
				if (!best.equals(i.next().getLocant(this.link)))
					i.remove();
	}
}
