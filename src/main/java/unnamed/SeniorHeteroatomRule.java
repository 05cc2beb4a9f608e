package unnamed;

import java.util.ArrayList;

/**
 * Prefers the candidates with the most atoms of the senior heteroatom.
 */
final class SeniorHeteroatomRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> count(c, seniorSymbol(chains)));
	}

	private static String seniorSymbol(ArrayList<Chain> chains) {
		int best = 0;
		for (Chain chain : chains)
			for (AtomPath path : chain)
				best = Math.max(best, seniority(path.getAtom().getName()));
		return best == 0 ? "C" : symbolOf(best);
	}
}
