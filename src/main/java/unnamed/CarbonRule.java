package unnamed;

import java.util.ArrayList;

/**
 * Prefers the candidates with the most carbon atoms.
 */
final class CarbonRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> count(c, "C"));
	}
}
