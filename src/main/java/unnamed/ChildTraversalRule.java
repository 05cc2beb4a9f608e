/*
 * Applies the lowest-locant selection to the branch locants of the chains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for the substituents.
 */
final class ChildTraversalRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		// keepLowest gets one LocantList per chain, from branchLocants.
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return branchLocants(c);
			}
		});
	}
}
