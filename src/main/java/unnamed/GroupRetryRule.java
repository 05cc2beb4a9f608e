package unnamed;

import java.util.ArrayList;

/**
 * Prefers the names with the fewest enclosing marks.
 */
final class GroupRetryRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> c.getFullName() == null ? 0 : -c.getFullName().replaceAll("[^(\\[{]", "").length());
	}
}
