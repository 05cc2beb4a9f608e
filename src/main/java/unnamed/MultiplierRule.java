/*
 * A naming selection rule that narrows the chains in two passes. keepLowest first keeps the chains
 * with the lowest multiple-bond locants, and the second pass compares named hydrogen sites only
 * among those survivors. The order of the two calls sets their priority.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for the multiple bonds of a ring, then for the hydrogen sites that
 * its name shows.
 */
final class MultiplierRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return multipleBondLocants(c);
			}
		});
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				// The hydrogen sites are wrapped in a LocantList so keepLowest compares them the
				// same way as the first pass.
				LocantList l = new LocantList();
				l.addAll(c.getNamedHydrogenSites());
				return l;
			}
		});
	}
}
