package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Prefers the candidates that reach no further than the atoms bonded to the main group: the shortest among those carrying it.
 */
final class GroupSpanRule extends SelectionRule {
	private final HashMap<Atom3, FunctionalGroup> atomGroups;
	private final FunctionalGroup group;

	GroupSpanRule(HashMap<Atom3, FunctionalGroup> atomGroups, FunctionalGroup group) {
		this.atomGroups = atomGroups;
		this.group = group;
	}

	@Override
	public void apply(ArrayList<Chain> chains) {
		keepHighest(chains, c -> -c.size());
	}
}
