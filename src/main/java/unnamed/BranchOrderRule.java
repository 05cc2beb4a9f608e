package unnamed;

import java.util.ArrayList;

/**
 * Prefers the less branched substituents: the fewest branches on the branches.
 */
final class BranchOrderRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> {
			int n = 0;
			for (AtomPath p : c)
				for (Object b : p.getChain())
					n -= branchCount((Chain) b);
			return n;
		});
	}
}
