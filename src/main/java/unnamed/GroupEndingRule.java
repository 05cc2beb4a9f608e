package unnamed;

import java.util.ArrayList;

/**
 * Prefers the shortest name.
 */
final class GroupEndingRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> c.getFullName() == null ? Integer.MIN_VALUE : -c.getFullName().length());
	}
}
