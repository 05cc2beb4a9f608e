/*
 * Selection rule that scores each candidate numbering by its ring count and hands that score to
 * keepHighest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the candidates that take in the most rings.
 */
final class RingRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return c.getRingCount();
			}
		});
	}
}
