package unnamed;

import java.util.ArrayList;

/**
 * Prefers the candidates carrying the most substituents.
 */
final class LeastSubstitutedRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, SelectionRule::branchCount);
	}
}
