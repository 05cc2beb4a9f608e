package unnamed;

import java.util.ArrayList;

/**
 * Prefers the lowest locants for the heteroatoms, the senior ones first.
 */
final class HeteroatomLocantRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, RingRanker::heteroLocants);
	}
}
