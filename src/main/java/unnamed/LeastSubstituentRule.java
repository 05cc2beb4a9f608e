package unnamed;

import java.util.ArrayList;

/**
 * Prefers the names with the fewest substituent prefixes.
 */
final class LeastSubstituentRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> -branchCount(c));
	}
}
