/*
 * Counts the opening brackets in each full name and keeps the chains that have the fewest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the names with the fewest enclosing marks.
 */
final class GroupRetryRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				// The pattern removes every character except (, [ and {, so the length of what
				// remains is the count; "a(b[c])" gives 2.
				return c.getFullName() == null ? 0 : -c.getFullName().replaceAll("[^(\\[{]", "").length();
			}
		});
	}
}
