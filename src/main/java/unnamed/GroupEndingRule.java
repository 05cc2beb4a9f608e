/*
 * Scores each chain by the negated length of its full name, so the shortest name wins, and a chain
 * with no name scores lowest of all.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the shortest name.
 */
final class GroupEndingRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return c.getFullName() == null ? Integer.MIN_VALUE : -c.getFullName().length();
			}
		});
	}
}
