package unnamed;

import java.util.ArrayList;

/**
 * Prefers the lowest locants for the substituents.
 */
final class ChildTraversalRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, SelectionRule::branchLocants);
	}
}
