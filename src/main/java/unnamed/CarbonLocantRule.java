/*
 * Decides per atom whether it counts for the inherited locant comparison: atoms with three or more
 * ring bonds count, atoms with one or none do not, and atoms with exactly two count only when the
 * route test below succeeds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Prefers the lowest locants for the fusion atoms, those on more than one smallest ring. They are
 * found from the bonds alone, so that rings of one size that the smallest set may take either of
 * (as in bicyclo[2.2.2]octane) count alike.
 */
final class CarbonLocantRule extends SeniorHeteroatomRule {
	@Override
	protected boolean counts(Atom3 atom) {
		ArrayList<Atom3> ends = new ArrayList<Atom3>();
		for (Object o : atom.getBonds())
			if (!((Bond2) o).getRings().isEmpty())
				ends.add(((Bond2) o).getOtherAtom(atom));
		if (ends.size() != 2)
			return ends.size() > 2;
		// an atom with two ring bonds is on two smallest rings when its two ring neighbours are
		// joined without it by two shortest ways: counted breadth first, one layer at a time
		HashSet<Atom3> seen = new HashSet<Atom3>();
		seen.add(atom);
		seen.add(ends.get(0));
		HashMap<Atom3, Integer> ways = new HashMap<Atom3, Integer>();
		ways.put(ends.get(0), 1);
		// Each pass adds one layer; ways holds, for each atom of the newest layer, how many
		// shortest routes from the first neighbour reach it, and the walk stops on reaching the
		// second neighbour or running out of atoms.
		while (!ways.isEmpty() && !ways.containsKey(ends.get(1))) {
			HashMap<Atom3, Integer> next = new HashMap<Atom3, Integer>();
			for (Map.Entry<Atom3, Integer> way : ways.entrySet())
				for (Object o : way.getKey().getBonds()) {
					Atom3 other = ((Bond2) o).getOtherAtom(way.getKey());
					if (!seen.contains(other))
						next.put(other, (next.containsKey(other) ? next.get(other) : 0) + way.getValue());
				}
			seen.addAll(next.keySet());
			ways = next;
		}
		// In cyclohexane an atom's neighbours are joined by one route, so it does not count; in
		// bicyclo[2.2.2]octane a bridge atom's neighbours are joined by two routes of four bonds,
		// so it counts.
		return ways.containsKey(ends.get(1)) && ways.get(ends.get(1)) > 1;
	}
}
