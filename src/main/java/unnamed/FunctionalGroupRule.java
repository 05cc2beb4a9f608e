package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;
import java.util.HashMap;

/**
 * Prefers the candidates bonded to the most atoms of the main group (of any group when no main group is given).
 */
final class FunctionalGroupRule extends SelectionRule {
	private final HashMap<Atom3, FunctionalGroup> atomGroups;
	private final FunctionalGroup group;

	FunctionalGroupRule(HashMap<Atom3, FunctionalGroup> atomGroups, FunctionalGroup group) {
		this.atomGroups = atomGroups;
		this.group = group;
	}

	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return groupLocants(c, atomGroups, group).size();
			}
		});
	}
}
