package unnamed;

import java.util.ArrayList;

/**
 * Prefers the candidates with the most heteroatoms.
 */
final class HeteroatomCountRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> c.size() - count(c, "C"));
	}
}
