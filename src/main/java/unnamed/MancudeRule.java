/*
 * Applies two filters in order: keep the largest chains, then among those keep the ones with the
 * most multiple bonds. Size therefore always outranks the multiple bond count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the largest candidates, then those with the most multiple bonds.
 */
final class MancudeRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return c.size();
			}
		});
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return c.getMultipleBonds().size();
			}
		});
	}
}
