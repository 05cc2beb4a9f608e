/*
 * Keeps the first chain in list order for each full name and removes later chains with that name;
 * chains whose full name is null are never removed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Predicate;

/**
 * Candidates that came out with the same name are the same choice: the first one made is kept.
 */
final class FirstCreatedRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		if (!chains.isEmpty()) {
			final HashSet<String> names = new HashSet<String>();
			chains.removeIf(new Predicate<Chain>() {
				public boolean test(Chain c) {
					String name = c.getFullName();
					return name != null && !names.add(name);
				}
			});
		}
	}
}
