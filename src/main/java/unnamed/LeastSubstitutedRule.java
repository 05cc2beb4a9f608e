/*
 * Narrows the candidate chains to those whose branch count is highest, so the most branched
 * candidates survive.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the candidates carrying the most substituents.
 */
final class LeastSubstitutedRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return branchCount(c);
			}
		});
	}
}
