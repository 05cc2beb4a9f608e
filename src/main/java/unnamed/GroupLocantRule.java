/*
 * Compares the main group's whole locant lists through keepLowest instead of counting them, so the
 * chain whose list is lowest by that comparison is kept.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;
import java.util.HashMap;

/**
 * Prefers the lowest locants for the main group.
 */
final class GroupLocantRule extends FunctionalGroupRule {

	GroupLocantRule(HashMap<Atom3, FunctionalGroup> atomGroups, FunctionalGroup group) {
		super(atomGroups, group);
	}

	@Override
	public void apply(ArrayList<Chain> chains) {
		keepLowest(chains, new Function<Chain, LocantList>() {
			public LocantList apply(Chain c) {
				return groupLocants(c, atomGroups, group);
			}
		});
	}
}
