/*
 * Scores every candidate with senior and lets keepHighest keep the top scores, so rank wins first
 * and count breaks ties.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the candidates holding the most senior heteroatom (N, then P, ... then O, S), then holding more of it.
 */
final class SeniorElementRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return senior(c);
			}
		});
	}

	/**
	 * The rank of the most senior heteroatom on the chain, times the chain size, plus how many
	 * atoms of it there are.
	 */
	static int senior(Chain chain) {
		int best = 0;
		for (AtomPath path : chain) {
			// Carbon and unlisted elements rank 0, so they never raise best.
			int rank = seniority(path.getAtom().getName());
			best = Math.max(best, rank);
		}
		// Rank is weighted by 1000 so it outweighs the count while the count stays under 1000; two
		// N and one O give 15 * 1000 + 2 = 15002. A chain with no listed heteroatom scores 0.
		return best == 0 ? 0 : best * 1000 + count(chain, symbolOf(best));
	}
}
