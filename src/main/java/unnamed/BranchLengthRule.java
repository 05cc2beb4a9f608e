/*
 * Scores each chain by branchSum with its flag false and leaves the pruning of the list to
 * keepHighest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the candidates whose substituents have the most atoms in the smaller side chains: the total size of the branches.
 */
final class BranchLengthRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return branchSum(c, false);
			}
		});
	}
}
