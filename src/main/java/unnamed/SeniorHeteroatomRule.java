/*
 * Builds each chain's locant list from its atoms that counts accepts, in the chain's own order,
 * and keeps the chains whose lists compare lowest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for the heteroatoms of the parent taken together (their order of
 * seniority decides later).
 */
class SeniorHeteroatomRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				LocantList l = new LocantList();
				for (AtomPath p : c)
					if (counts(p.getAtom()))
						l.add(c.getLocant(p));
				return l;
			}
		});
	}

	/**
	 * Whether the atom's locant is one of those compared.
	 */
	protected boolean counts(Atom3 atom) {
		// Any atom not named C counts; subclasses can override this to narrow the set.
		return !atom.getName().equals("C");
	}
}
