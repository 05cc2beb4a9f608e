package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * For a substituent, prefers the longest chain from the attachment atom.
 */
final class BranchChainRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return c.size();
			}
		});
	}
}
