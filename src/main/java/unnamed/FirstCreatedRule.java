package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Candidates that came out with the same name are the same choice: the first one made is kept.
 */
final class FirstCreatedRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		if (!chains.isEmpty()) {
			String name = chains.get(0).getFullName();
			chains.removeIf(new Predicate<Chain>() {
				public boolean test(Chain c) {
					return c != chains.get(0) && name != null && name.equals(c.getFullName());
				}
			});
		}
	}
}
