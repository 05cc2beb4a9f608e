/*
 * Works out the von Baeyer numbering of a ring system's atoms. The constructor first runs a
 * depth-first search that finds every largest simple cycle. For each such cycle, each bridge
 * across it, each end of that bridge and each direction round the ring, it builds a candidate
 * numbering: the ring, then the main bridge's inner atoms, then secondary bridges taken largest
 * first. Each candidate is scored as a locant list; the lowest score wins, and tied numberings are
 * kept. Bonds already placed are tracked as index-pair keys in the shared used list, which
 * markUsed and isUsed read and which is reset for every candidate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The von Baeyer description of a bridged ring system: the main ring (the largest ring), the
 * main bridge (the largest path across it), the secondary bridges, and the numbering that starts
 * at a main bridgehead, runs round the larger branch of the main ring, back round the smaller
 * one, and ends on the main bridge and then the secondary bridges.
 */
public final class VonBaeyerSystem {
	private final ArrayList<Atom3> atoms;
	/**
	 * While the cycle search runs, this holds the largest cycle found so far, and its size is the
	 * bar a new cycle must reach.
	 */
	private ArrayList<Atom3> mainRing = new ArrayList<Atom3>();
	private ArrayList<Atom3> mainBridge = new ArrayList<Atom3>();
	private final ArrayList<ArrayList<Atom3>> secondaryBridges = new ArrayList<ArrayList<Atom3>>();
	/**
	 * The search reaches each ring from its lowest-indexed atom in both directions, so every ring
	 * appears here twice, once reversed.
	 */
	private final ArrayList<ArrayList<Atom3>> mainRings = new ArrayList<ArrayList<Atom3>>();
	private final ArrayList<ArrayList<Atom3>> numberings = new ArrayList<ArrayList<Atom3>>();
	private final int[] bridgeLengths = new int[2];

	public VonBaeyerSystem(RingSystem system) {
		this.atoms = system.getAtoms();
		for (Atom3 atom : this.atoms)
			cycle(atom, new ArrayList<Atom3>(Collections.singletonList(atom)));
		// number each largest ring from either end of each main bridge (a path outside the ring
		// joining two of its atoms), either way round with the larger branch first; keep the
		// numberings with the longest main bridge, then the most even branches, then the lowest
		// locants for the secondary bridgeheads, each of those that tie, for the namer's rules to
		// choose from
		LocantList bestScore = null;
		Object[] best = null;
		for (ArrayList<Atom3> cycle : this.mainRings) {
			int n = cycle.size();
			this.used.clear();
			ArrayList<Atom3> closedRing = new ArrayList<Atom3>(cycle);
			closedRing.add(cycle.get(0));
			markUsed(closedRing);
			// The ring's own bonds, restored before each candidate so that bonds marked by earlier
			// candidates do not carry over.
			ArrayList<String> usedBefore = new ArrayList<String>(this.used);
			for (ArrayList<Atom3> mainBridge : bridges(cycle))
				for (int swap = 0; swap < 2; swap++)
					for (int dir = -1; dir <= 1; dir += 2) {
						this.used.clear();
						this.used.addAll(usedBefore);
						ArrayList<Atom3> bridge = new ArrayList<Atom3>(mainBridge);
						// bridges reports a bond between two ring atoms as an empty bridge, so the
						// ring's own bonds come back here; they are already used, so they are
						// skipped.
						if (isUsed(bridge))
							continue;
						if (swap == 1)
							Collections.reverse(bridge);
						int i1 = cycle.indexOf(bridge.get(0));
						ArrayList<Atom3> ring = new ArrayList<Atom3>();
						for (int k = 0; k < n; k++)
							ring.add(cycle.get(((i1 + dir * k) % n + n) % n));
						int split = ring.indexOf(bridge.get(bridge.size() - 1));
						// Ring atoms 1 to split - 1 form the branch numbered first, and that
						// branch must not be the smaller one. With n = 8 and split = 3 the
						// branches hold 2 and 4 atoms, so this walk is dropped; the opposite
						// direction gives split = 5, with 4 and 2.
						if (split - 1 < n - split - 1)
							continue;
						ArrayList<Atom3> numbering = new ArrayList<Atom3>();
						this.secondaryBridges.clear();
						numbering.addAll(ring);
						ArrayList<Atom3> inner = new ArrayList<Atom3>(bridge.subList(1, bridge.size() - 1));
						numbering.addAll(inner);
						ArrayList<Atom3> closed = new ArrayList<Atom3>(ring);
						closed.add(ring.get(0));
						markUsed(closed);
						markUsed(bridge);
						// the rest lies on secondary bridges between numbered atoms, larger bridges first
						for (boolean found = true; found;) {
							found = false;
							ArrayList<Atom3> next = null;
							for (ArrayList<Atom3> b : bridges(numbering))
								if (!isUsed(b) && (next == null || b.size() > next.size()))
									next = b;
							if (next != null) {
								this.secondaryBridges.add(next);
								numbering.addAll(next.subList(1, next.size() - 1));
								markUsed(next);
								found = true;
							}
						}
						// The score compares, in order: the negated main bridge size, counting
						// both bridgeheads, so a longer bridge ranks lower, which is better; then
						// the difference between the branches; then the sorted secondary
						// bridgehead locants. Example: a 4-atom bridge in a ring of 6 with split 4
						// starts -4, 2.
						LocantList score = new LocantList();
						for (ArrayList<Atom3> b : this.secondaryBridges) {
							score.add(new Locant(numbering.indexOf(b.get(0)) + 1));
							score.add(new Locant(numbering.indexOf(b.get(b.size() - 1)) + 1));
						}
						Collections.sort(score);
						score.add(0, new Locant(Math.abs(n - 2 * split)));
						score.add(0, new Locant(-bridge.size()));
						// A lower score replaces the best and drops the numberings kept so far. An
						// equal score adds its numbering unless that numbering is already present,
						// since doubled rings and bridges repeat numberings.
						int compared = best == null ? -1 : score.compare(bestScore);
						if (compared < 0) {
							bestScore = score;
							// The secondary bridges are copied because the field is cleared for
							// the next candidate.
							best = new Object[] { ring, inner, new ArrayList<ArrayList<Atom3>>(this.secondaryBridges), Integer.valueOf(split) };
							this.numberings.clear();
						}
						if (compared <= 0 && !this.numberings.contains(numbering))
							this.numberings.add(numbering);
					}
		}
		// No candidate qualified, so bridgeLengths stay zero and numberings stays empty.
		if (best == null)
			return;
		int n = ((ArrayList<Atom3>) best[0]).size();
		this.mainRing = (ArrayList<Atom3>) best[0];
		this.mainBridge = (ArrayList<Atom3>) best[1];
		this.secondaryBridges.clear();
		this.secondaryBridges.addAll((ArrayList<ArrayList<Atom3>>) best[2]);
		int split = ((Integer) best[3]).intValue();
		this.bridgeLengths[0] = split - 1;
		this.bridgeLengths[1] = n - split - 1;
	}

	private final ArrayList<String> used = new ArrayList<String>();

	/**
	 * An order-free key built from the atoms' positions, so both directions of a bond match.
	 */
	private String key(Atom3 a, Atom3 b) {
		int i = this.atoms.indexOf(a), j = this.atoms.indexOf(b);
		return Math.min(i, j) + "-" + Math.max(i, j);
	}

	private void markUsed(ArrayList<Atom3> path) {
		for (int i = 0; i + 1 < path.size(); i++)
			this.used.add(key(path.get(i), path.get(i + 1)));
	}

	private boolean isUsed(ArrayList<Atom3> path) {
		for (int i = 0; i + 1 < path.size(); i++)
			if (this.used.contains(key(path.get(i), path.get(i + 1))))
				return true;
		return false;
	}

	/**
	 * Only neighbours inside this ring system count, so bonds leaving it are ignored.
	 */
	private ArrayList<Atom3> neighbours(Atom3 atom) {
		ArrayList<Atom3> list = new ArrayList<Atom3>();
		for (Object o : atom.getBonds()) {
			Atom3 other = ((Bond2) o).getOtherAtom(atom);
			if (this.atoms.contains(other))
				list.add(other);
		}
		return list;
	}

	/**
	 * Searches the largest simple cycles through the path's first atom.
	 */
	private void cycle(Atom3 start, ArrayList<Atom3> path) {
		Atom3 last = path.get(path.size() - 1);
		for (Atom3 next : neighbours(last)) {
			// path.size() > 2 stops a step straight back along the first bond from counting as a
			// cycle. A cycle as large as the best is kept; a larger one clears the others.
			if (next == start && path.size() > 2 && path.size() >= this.mainRing.size()) {
				if (path.size() > this.mainRing.size())
					this.mainRings.clear();
				this.mainRings.add(this.mainRing = new ArrayList<Atom3>(path));
			} else if (!path.contains(next) && this.atoms.indexOf(next) > this.atoms.indexOf(start)) {
				path.add(next);
				cycle(start, path);
				path.remove(path.size() - 1);
			}
		}
	}

	/**
	 * The paths outside the given atoms that join two of them, ends included; a bond between two
	 * of them counts as an empty bridge.
	 */
	private ArrayList<ArrayList<Atom3>> bridges(ArrayList<Atom3> inside) {
		ArrayList<ArrayList<Atom3>> result = new ArrayList<ArrayList<Atom3>>();
		for (Atom3 start : inside)
			for (Atom3 next : neighbours(start)) {
				ArrayList<Atom3> path = new ArrayList<Atom3>();
				path.add(start);
				Atom3 previous = start, current = next;
				// Walks outside the given atoms until it reaches one of them, meets its own path,
				// or has nowhere to go. At each step it prefers an inside neighbour, and otherwise
				// takes the first neighbour other than the previous atom.
				while (!inside.contains(current) && !path.contains(current)) {
					path.add(current);
					Atom3 step = null;
					for (Atom3 n : neighbours(current))
						if (n != previous && (step == null || inside.contains(n)))
							step = n;
					if (step == null)
						break;
					previous = current;
					current = step;
				}
				// A direct bond between two inside atoms is kept once, from its lower-indexed end.
				// A bridge with atoms on it is found from each end, once in each direction.
				if (inside.contains(current) && current != start && (path.size() > 1 || inside.indexOf(current) > inside.indexOf(start))) {
					path.add(current);
					result.add(path);
				}
			}
		return result;
	}

	public final ArrayList getMainRing() {
		return this.mainRing;
	}

	public final ArrayList getMainBridge() {
		return this.mainBridge;
	}

	public final ArrayList getSecondaryBridges() {
		return this.secondaryBridges;
	}

	/**
	 * The atom counts of the larger and the smaller branch of the main ring.
	 */
	public final int[] getBridgeLengths() {
		return this.bridgeLengths;
	}

	/**
	 * The numberings that tie under the von Baeyer rules.
	 */
	public final ArrayList<ArrayList<Atom3>> getNumberings() {
		return this.numberings;
	}
}
