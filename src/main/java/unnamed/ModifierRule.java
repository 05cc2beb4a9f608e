/*
 * Defines a selection rule that keeps the chains whose full names give the lowest locant list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Prefers the names whose locants, read as a set, are lowest.
 */
final class ModifierRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return nameLocants(c.getFullName());
			}
		});
	}
}
