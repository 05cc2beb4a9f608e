/*
 * Orders the query atoms breadth first, then maps them one at a time, trying only the target
 * neighbours of an already mapped neighbour when one exists, and backtracking on failure. Every
 * finder and countMatches go through filterDiscarded, the one overridable entry, while the two
 * boolean tests call search directly and stop at the first match. The exact variants first require
 * equal atom and bond counts. A bond counts only when it is in the searched context's bond list,
 * on the query side and on the target side.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Finds a query structure in a target structure (subgraph isomorphism by backtracking). A match
 * is a HashMap from each query atom to the target atom it lies on. Atoms and bonds are compared
 * by the sorters (0 is a match; without one, atoms match by symbol and bonds by order), and must
 * also pass the matchers where they are set.
 */
public class CanvasPainter {

	/**
	 * May be null; every search then returns no matches.
	 */
	protected final Context target;
	private SortComparator atomMatcher;
	private SortComparator bondMatcher;
	private SortComparator atomSorter;
	private SortComparator bondSorter;

	public CanvasPainter(Context target) {
		this.target = target;
	}

	public final void setAtomMatcher(SortComparator matcher) {
		atomMatcher = matcher;
	}

	public final void setBondMatcher(SortComparator matcher) {
		bondMatcher = matcher;
	}

	public final void setAtomSorter(SortComparator sorter) {
		atomSorter = sorter;
	}

	public final void setBondSorter(SortComparator sorter) {
		bondSorter = sorter;
	}

	/** Every match of the query in the target. */
	public ArrayList filterDiscarded(Context query) {
		return search(query, false);
	}

	public final ArrayList find(Context query) {
		return filterDiscarded(query);
	}

	public final ArrayList findMatches(Context query) {
		return filterDiscarded(query);
	}

	public final ArrayList findSubstructures(Context query) {
		return filterDiscarded(query);
	}

	/** The matches of a query of the target's own size, which cover the whole target. */
	public final ArrayList findExactMatches(Context query) {
		return sameSize(query) ? filterDiscarded(query) : new ArrayList();
	}

	public final boolean matchesSubstructure(Context query) {
		return !search(query, true).isEmpty();
	}

	public final boolean matchesExact(Context query) {
		return sameSize(query) && matchesSubstructure(query);
	}

	/** How many different sets of target atoms the query covers. */
	public final int countMatches(Context query) {
		// Maps that cover the same atoms in different ways collapse: a three-carbon ring query on
		// cyclopropane gives six maps, its rotations and reflections, but one set, so the count is
		// 1.
		HashSet sets = new HashSet();
		for (Iterator it = filterDiscarded(query).iterator(); it.hasNext();) {
			sets.add(new HashSet(((HashMap) it.next()).values()));
		}
		return sets.size();
	}

	private boolean sameSize(Context query) {
		// A null target is never the same size.
		return target != null && query.getAtoms().size() == target.getAtoms().size()
				&& query.getBonds().size() == target.getBonds().size();
	}

	private ArrayList search(Context query, boolean firstOnly) {
		ArrayList matches = new ArrayList();
		// An empty query yields no matches rather than one empty map.
		if (target == null || query == null || query.getAtoms().isEmpty()) {
			return matches;
		}
		// query atoms in breadth-first order, so each (but a component's first) has a mapped neighbour
		ArrayList order = new ArrayList();
		for (Iterator it = query.getAtoms().iterator(); it.hasNext();) {
			Object start = it.next();
			if (!order.contains(start)) {
				order.add(start);
				// The bound grows as atoms are appended, so this walks the list as a queue until
				// the component is exhausted; the next unvisited start then begins another
				// component.
				for (int i = order.size() - 1; i < order.size(); i++) {
					for (Iterator n = neighbours(query, (Atom3) order.get(i)).iterator(); n.hasNext();) {
						Object next = n.next();
						if (!order.contains(next)) {
							order.add(next);
						}
					}
				}
			}
		}
		extend(query, order, new HashMap(), matches, firstOnly);
		return matches;
	}

	private boolean extend(Context query, ArrayList order, HashMap map, ArrayList matches, boolean firstOnly) {
		// All query atoms are mapped; a copy is stored because the backtracking keeps changing
		// map.
		if (map.size() == order.size()) {
			matches.add(new HashMap(map));
			// Returning firstOnly ends the whole search after one match when only existence is
			// asked.
			return firstOnly;
		}
		Atom3 q = (Atom3) order.get(map.size());
		ArrayList candidates = null;
		// In breadth-first order every atom but a component's first has a neighbour mapped
		// earlier, and only its image's neighbours can hold q.
		for (Iterator n = neighbours(query, q).iterator(); n.hasNext() && candidates == null;) {
			Atom3 image = (Atom3) map.get(n.next());
			if (image != null) {
				candidates = neighbours(target, image);
			}
		}
		if (candidates == null) {
			// A component's first atom has no mapped neighbour and may land on any target atom.
			candidates = target.getAtoms();
		}
		for (Iterator it = candidates.iterator(); it.hasNext();) {
			Atom3 t = (Atom3) it.next();
			// containsValue keeps the mapping one-to-one, at the cost of a scan of the map per
			// candidate.
			if (map.containsValue(t) || !atomsMatch(q, t) || !bondsMatch(query, q, t, map)) {
				continue;
			}
			map.put(q, t);
			boolean done = extend(query, order, map, matches, firstOnly);
			// Undoing the entry before the next candidate leaves map holding only earlier atoms
			// again.
			map.remove(q);
			if (done) {
				return true;
			}
		}
		return false;
	}

	private boolean atomsMatch(Atom3 q, Atom3 t) {
		return (atomSorter != null ? atomSorter.compare(q, t) == 0 : q.getName().equals(t.getName()))
				&& (atomMatcher == null || atomMatcher.compare(q, t) == 0);
	}

	/** Whether every query bond from q to a mapped atom has a matching target bond from t. */
	private boolean bondsMatch(Context query, Atom3 q, Atom3 t, HashMap map) {
		for (Iterator it = q.getBonds().iterator(); it.hasNext();) {
			Bond2 qb = (Bond2) it.next();
			Atom3 other = (Atom3) map.get(qb.getOtherAtom(q));
			// Only bonds back to atoms already mapped are checked now; the rest are checked when
			// their other end is mapped.
			if (other == null || !query.getBonds().contains(qb)) {
				continue;
			}
			Bond2 tb = bondBetween(t, other);
			// A missing target bond fails, and so does one rejected by the bond sorter (equal
			// order without one) or by the bond matcher.
			if (tb == null || (bondSorter != null ? bondSorter.compare(qb, tb) != 0 : qb.getOrder() != tb.getOrder())
					|| bondMatcher != null && bondMatcher.compare(qb, tb) != 0) {
				return false;
			}
		}
		return true;
	}

	private Bond2 bondBetween(Atom3 a, Atom3 b) {
		for (Iterator it = a.getBonds().iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			// Only bonds in the target context count, so bonds the atom has outside it are
			// ignored.
			if (bond.getOtherAtom(a) == b && target.getBonds().contains(bond)) {
				return bond;
			}
		}
		return null;
	}

	private static ArrayList neighbours(Context context, Atom3 atom) {
		ArrayList list = new ArrayList();
		for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			if (context.getBonds().contains(bond)) {
				list.add(bond.getOtherAtom(atom));
			}
		}
		return list;
	}
}
