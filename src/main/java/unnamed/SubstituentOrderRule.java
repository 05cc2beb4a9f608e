/*
 * Hands the candidate list to keepLowest, keyed by each chain's branchLocants; the anonymous
 * Function only adapts branchLocants to that key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for all substituents taken in order of the numbering.
 */
final class SubstituentOrderRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return branchLocants(c);
			}
		});
	}
}
