/*
 * Ranks candidate chains by how many locants the main group gets on each and keeps the best. apply
 * passes score to keepHighest through an anonymous function, so a subclass changes the ranking by
 * overriding score alone, as GroupSpanRule does.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.ToIntFunction;
import java.util.HashMap;

/**
 * Prefers the candidates bonded to the most atoms of the main group (of any group when no main group is given).
 */
class FunctionalGroupRule extends SelectionRule {
	protected final HashMap<Atom3, FunctionalGroup> atomGroups;
	protected final FunctionalGroup group;

	FunctionalGroupRule(HashMap<Atom3, FunctionalGroup> atomGroups, FunctionalGroup group) {
		this.atomGroups = atomGroups;
		this.group = group;
	}

	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, new ToIntFunction<Chain>() {
			public int applyAsInt(Chain c) {
				return score(c);
			}
		});
	}

	/**
	 * The count that the rule keeps the highest of.
	 */
	protected int score(Chain c) {
		return groupLocants(c, atomGroups, group).size();
	}
}
