/*
 * Scores each chain by the negated branchSum with its flag true, so that keepHighest favours the
 * smallest sum.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the less branched substituents: the fewest branches on the branches.
 */
final class BranchOrderRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return -branchSum(c, true);
			}
		});
	}
}
