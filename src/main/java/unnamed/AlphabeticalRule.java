/*
 * Narrows the candidate chains in place to those whose full name comes first in String order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Prefers the lowest locant for the substituent cited first in alphabetical order: the name that reads first.
 */
final class AlphabeticalRule extends SelectionRule {
	@Override
	public void apply(ArrayList<Chain> chains) {
		if (chains.isEmpty())
			return;
		// compareTo is case-sensitive, so upper case sorts before lower case; chains with a null
		// name are skipped here and later removed, because best.equals(null) is false.
		String first = null;
		for (Chain c : chains)
			if (c.getFullName() != null && (first == null || c.getFullName().compareTo(first) < 0))
				first = c.getFullName();
		final String best = first;
		// When every name is null, best stays null and the list is left as it was.
		if (best != null)
			chains.removeIf(new Predicate<Chain>() {
				public boolean test(Chain c) {
					return !best.equals(c.getFullName());
				}
			});
	}
}
