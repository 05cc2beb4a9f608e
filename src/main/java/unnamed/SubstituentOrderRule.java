package unnamed;

import java.util.ArrayList;

/**
 * Prefers the lowest locants for all substituents taken in order of the numbering.
 */
final class SubstituentOrderRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, SelectionRule::branchLocants);
	}
}
