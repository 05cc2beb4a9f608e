package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;

/**
 * Prefers the less branched substituents: the fewest branches on the branches.
 */
final class BranchOrderRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				int n = 0;
				for (AtomPath p : c)
					for (Object b : p.getChain())
						n -= branchCount((Chain) b);
				return n;
			}
		});
	}
}
