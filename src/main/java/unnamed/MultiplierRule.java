package unnamed;

import java.util.ArrayList;

/**
 * Prefers the lowest locants for the multiple bonds of a ring.
 */
final class MultiplierRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, SelectionRule::multipleBondLocants);
	}
}
