/*
 * Chain selection rule that keeps, through keepHighest, the chains with the largest count of
 * non-carbon entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the candidates with the most heteroatoms.
 */
final class HeteroatomCountRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				// c.size() minus the "C" count: a size of 6 with 4 carbons scores 2.
				return c.size() - count(c, "C");
			}
		});
	}
}
