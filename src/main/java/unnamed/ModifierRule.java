package unnamed;

import java.util.ArrayList;

/**
 * Prefers the names whose locants, read as a set, are lowest.
 */
final class ModifierRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, c -> nameLocants(c.getFullName()));
	}
}
