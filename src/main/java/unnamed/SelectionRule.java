/*
 * Holds the shared filters and measures that the parent chain rules build on. keepHighest and
 * keepLowest both narrow the candidate list in two passes: first they find the best value, then
 * they remove every chain that does not equal it, so ties all stay. The static helpers turn a
 * chain into scores or locant lists for those filters: heteroatom seniority and counts, the
 * locants of groups, multiple bonds and branches, and the numbers in a name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Predicate;
import java.util.HashMap;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * One rule for choosing the parent chain: apply keeps, in place, only the candidates that rank
 * best under the rule, in their order.
 */
abstract class SelectionRule {
	/**
	 * Heteroatoms in ascending seniority for choosing a parent.
	 */
	private static final String[] SENIORITY = { "Hg", "B", "Pb", "Sn", "Ge", "Si", "Te", "Se", "S", "O", "Bi", "Sb", "As", "P", "N" };

	public abstract void apply(ArrayList<Chain> chains) throws NamingException;

	/**
	 * Score is called twice per chain, so it must give the same value both times. An empty list
	 * returns early and is left unchanged.
	 */
	protected static void keepHighest(ArrayList<Chain> chains, ToIntFunction<Chain> score) {
		if (chains.isEmpty())
			return;
		int best = Integer.MIN_VALUE;
		for (Chain c : chains)
			best = Math.max(best, score.applyAsInt(c));
		final int b = best;
		chains.removeIf(new Predicate<Chain>() {
			public boolean test(Chain c) {
				return score.applyAsInt(c) != b;
			}
		});
	}

	/**
	 * The first chain with the lowest list sets the best value; a chain survives only if its list
	 * compares equal to it.
	 */
	protected static void keepLowest(ArrayList<Chain> chains, Function<Chain, LocantList> locants) {
		if (chains.isEmpty())
			return;
		LocantList best = null;
		for (Chain c : chains) {
			LocantList l = locants.apply(c);
			if (best == null || l.compare(best) < 0)
				best = l;
		}
		final LocantList b = best;
		chains.removeIf(new Predicate<Chain>() {
			public boolean test(Chain c) {
				return locants.apply(c).compare(b) != 0;
			}
		});
	}

	static int count(Chain chain, String symbol) {
		int n = 0;
		for (AtomPath path : chain)
			if (path.getAtom().getName().equals(symbol))
				n++;
		return n;
	}

	/**
	 * Returns 1 for Hg up to 15 for N, and 0 for any symbol not listed, such as C; for example, O
	 * gives 10.
	 */
	static int seniority(String symbol) {
		for (int i = 0; i < SENIORITY.length; i++)
			if (SENIORITY[i].equals(symbol))
				return i + 1;
		return 0;
	}

	/**
	 * Inverse of seniority for 1 to 15; 0 or any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String symbolOf(int seniority) {
		return SENIORITY[seniority - 1];
	}

	/**
	 * The locants at which atoms of the group (any group when null) are bonded from outside, by
	 * the group's attachment atom.
	 */
	static LocantList groupLocants(Chain chain, HashMap<Atom3, FunctionalGroup> atomGroups, FunctionalGroup group) {
		LocantList list = new LocantList();
		for (AtomPath path : chain)
			for (Object o : path.getAtom().getBonds()) {
				// A chain atom counts once for each qualifying bond, so its locant can appear more
				// than once. This list is not sorted, unlike the others.
				Atom3 other = ((Bond2) o).getOtherAtom(path.getAtom());
				FunctionalGroup found = atomGroups.get(other);
				if (found != null && !chain.contains(other) && (group == null || found == group)
						&& other.getName().equals(found.getAttachmentSymbol()))
					list.add(chain.getLocant(path));
			}
		return list;
	}

	static LocantList multipleBondLocants(Chain chain) {
		LocantList list = new LocantList();
		for (Object o : chain.getMultipleBonds())
			list.add((Locant) ((Triple) o).getFirst());
		java.util.Collections.sort(list);
		return list;
	}

	/**
	 * The sum over the chain's branches of their sizes, or with order of their own branch counts.
	 */
	static int branchSum(Chain chain, boolean order) {
		int n = 0;
		for (AtomPath p : chain)
			for (Object b : p.getChain())
				n += order ? branchCount((Chain) b) : ((Chain) b).size();
		return n;
	}

	static int branchCount(Chain chain) {
		int n = 0;
		for (AtomPath path : chain)
			n += path.getChain().size();
		return n;
	}

	static LocantList branchLocants(Chain chain) {
		LocantList list = new LocantList();
		for (AtomPath path : chain)
			for (int i = 0; i < path.getChain().size(); i++)
				list.add(chain.getLocant(path));
		return list;
	}

	/**
	 * The numbers in a name, in order, as locants.
	 */
	static LocantList nameLocants(String name) {
		LocantList list = new LocantList();
		if (name != null)
			for (String n : name.split("[^0-9]+"))
				if (!n.isEmpty())
					list.add(new Locant(Integer.parseInt(n)));
		java.util.Collections.sort(list);
		return list;
	}
}
