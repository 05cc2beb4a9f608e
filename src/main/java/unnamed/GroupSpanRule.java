/*
 * Overrides only the score of FunctionalGroupRule, counting the group's locants that fall on an
 * end of the chain.
 */
package unnamed;

import java.util.HashMap;

/**
 * Prefers the acyclic candidates that carry the main group at their ends, so that a parent named
 * with the group's carbon (a "dioic acid") spans from one group to the other.
 */
final class GroupSpanRule extends FunctionalGroupRule {

	GroupSpanRule(HashMap<Atom3, FunctionalGroup> atomGroups, FunctionalGroup group) {
		super(atomGroups, group);
	}

	@Override
	protected int score(Chain c) {
		int ends = 0;
		// A chain whose first atom lies in a ring scores 0. On a chain of 6, locants 1 and 6 score
		// 2, while locant 3 scores nothing.
		if (!c.get(0).getAtom().getRings().isEmpty())
			return ends;
		for (Locant locant : groupLocants(c, atomGroups, group))
			if (locant.getValue() == 1 || locant.getValue() == c.size())
				ends++;
		return ends;
	}
}
