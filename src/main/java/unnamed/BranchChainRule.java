package unnamed;

import java.util.ArrayList;

/**
 * For a substituent, prefers the longest chain from the attachment atom.
 */
final class BranchChainRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, Chain::size);
	}
}
