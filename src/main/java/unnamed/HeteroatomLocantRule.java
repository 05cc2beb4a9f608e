/*
 * Chain selection rule that keeps, through keepLowest, the chains whose LocantList from
 * RingRanker.heteroLocants compares lowest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for the heteroatoms, the senior ones first.
 */
final class HeteroatomLocantRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return RingRanker.heteroLocants(c);
			}
		});
	}
}
