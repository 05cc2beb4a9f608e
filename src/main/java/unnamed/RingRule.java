package unnamed;

import java.util.ArrayList;

/**
 * Prefers the candidates that take in the most rings.
 */
final class RingRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, Chain::getRingCount);
	}
}
