/*
 * Narrows the candidate chains in two passes. The first compares all multiple-bond locants. The
 * second compares only the double-bond locants among the chains that survived the first pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the lowest locants for the multiple bonds, double bonds before triple bonds on a tie.
 */
final class ElementLocantRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return multipleBondLocants(c);
			}
		});
		// Runs on what the first keepLowest call left. Each item from getDoubleBonds is a Triple
		// whose first member is the bond's Locant.
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				LocantList l = new LocantList();
				for (Object o : c.getDoubleBonds())
					l.add((Locant) ((Triple) o).getFirst());
				return l;
			}
		});
	}
}
