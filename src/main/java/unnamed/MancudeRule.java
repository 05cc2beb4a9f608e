package unnamed;

import java.util.ArrayList;

/**
 * Prefers the largest candidates, then those with the most multiple bonds.
 */
final class MancudeRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, Chain::size);
		keepHighest(chains, c -> c.getMultipleBonds().size());
	}
}
