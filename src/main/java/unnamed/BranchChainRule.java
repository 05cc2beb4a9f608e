/*
 * Scores each chain by twice its size plus a tie-break point and passes the scores to keepHighest,
 * which chooses among the chains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * For a substituent, prefers the longest chain from the attachment atom: of a carbocycle's
 * numberings, those that start there (a heterocycle is numbered from its heteroatoms first).
 */
final class BranchChainRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				// Doubling the size lets the extra point only break ties: a 5-atom chain scores 10
				// or 11 and never reaches a 6-atom chain's 12.
				return 2 * c.size() + (count(c, "C") == c.size() && c.getBranchBond().hasAtom(c.get(0).getAtom()) ? 1 : 0);
			}
		});
	}
}
