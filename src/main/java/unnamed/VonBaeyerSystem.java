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
	private ArrayList<Atom3> mainRing = new ArrayList<Atom3>();
	private ArrayList<Atom3> mainBridge = new ArrayList<Atom3>();
	private final ArrayList<ArrayList<Atom3>> secondaryBridges = new ArrayList<ArrayList<Atom3>>();
	private final ArrayList<Atom3> numbering = new ArrayList<Atom3>();
	private final int[] bridgeLengths = new int[2];

	public VonBaeyerSystem(RingSystem system) {
		this.atoms = system.getAtoms();
		for (Atom3 atom : this.atoms)
			cycle(atom, new ArrayList<Atom3>(Collections.singletonList(atom)));
		// the main bridge: the longest path outside the main ring joining two of its atoms
		ArrayList<Atom3> bestBridge = null;
		int bestBalance = Integer.MAX_VALUE;
		ArrayList<Atom3> closedRing = new ArrayList<Atom3>(this.mainRing);
		if (!closedRing.isEmpty())
			closedRing.add(closedRing.get(0));
		markUsed(closedRing);
		for (ArrayList<Atom3> bridge : bridges(this.mainRing)) {
			if (isUsed(bridge))
				continue;
			int i = this.mainRing.indexOf(bridge.get(0)), j = this.mainRing.indexOf(bridge.get(bridge.size() - 1));
			int d = Math.abs(i - j), balance = Math.abs(this.mainRing.size() - 2 * d);
			if (bestBridge == null || bridge.size() > bestBridge.size() || bridge.size() == bestBridge.size() && balance < bestBalance) {
				bestBridge = bridge;
				bestBalance = balance;
			}
		}
		if (bestBridge == null)
			return;
		// number from either main bridgehead, either way round with the larger branch first,
		// and keep the numbering that gives the secondary bridgeheads the lowest locants
		ArrayList<Atom3> cycle = this.mainRing;
		ArrayList<String> usedBefore = new ArrayList<String>(this.used);
		LocantList bestScore = null;
		Object[] best = null;
		int n = cycle.size();
		for (int swap = 0; swap < 2; swap++)
			for (int dir = -1; dir <= 1; dir += 2) {
				ArrayList<Atom3> bridge = new ArrayList<Atom3>(bestBridge);
				if (swap == 1)
					Collections.reverse(bridge);
				int i1 = cycle.indexOf(bridge.get(0));
				ArrayList<Atom3> ring = new ArrayList<Atom3>();
				for (int k = 0; k < n; k++)
					ring.add(cycle.get(((i1 + dir * k) % n + n) % n));
				int split = ring.indexOf(bridge.get(bridge.size() - 1));
				if (split - 1 < n - split - 1)
					continue;
				this.used.clear();
				this.used.addAll(usedBefore);
				this.numbering.clear();
				this.secondaryBridges.clear();
				this.numbering.addAll(ring);
				ArrayList<Atom3> inner = new ArrayList<Atom3>(bridge.subList(1, bridge.size() - 1));
				this.numbering.addAll(inner);
				ArrayList<Atom3> closed = new ArrayList<Atom3>(ring);
				closed.add(ring.get(0));
				markUsed(closed);
				markUsed(bridge);
				// the rest lies on secondary bridges between numbered atoms, larger bridges first
				for (boolean found = true; found;) {
					found = false;
					ArrayList<Atom3> next = null;
					for (ArrayList<Atom3> b : bridges(this.numbering))
						if (!isUsed(b) && (next == null || b.size() > next.size()))
							next = b;
					if (next != null) {
						this.secondaryBridges.add(next);
						this.numbering.addAll(next.subList(1, next.size() - 1));
						markUsed(next);
						found = true;
					}
				}
				LocantList score = new LocantList();
				for (ArrayList<Atom3> b : this.secondaryBridges) {
					score.add(new Locant(this.numbering.indexOf(b.get(0)) + 1));
					score.add(new Locant(this.numbering.indexOf(b.get(b.size() - 1)) + 1));
				}
				Collections.sort(score);
				if (best == null || score.compare(bestScore) < 0) {
					bestScore = score;
					best = new Object[] { ring, inner, new ArrayList<ArrayList<Atom3>>(this.secondaryBridges), new ArrayList<Atom3>(this.numbering),
							Integer.valueOf(split) };
				}
			}
		this.mainRing = (ArrayList<Atom3>) best[0];
		this.mainBridge = (ArrayList<Atom3>) best[1];
		this.secondaryBridges.clear();
		this.secondaryBridges.addAll((ArrayList<ArrayList<Atom3>>) best[2]);
		this.numbering.clear();
		this.numbering.addAll((ArrayList<Atom3>) best[3]);
		int split = ((Integer) best[4]).intValue();
		this.bridgeLengths[0] = split - 1;
		this.bridgeLengths[1] = n - split - 1;
	}

	private final ArrayList<String> used = new ArrayList<String>();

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
	 * Searches the largest simple cycle through the path's first atom.
	 */
	private void cycle(Atom3 start, ArrayList<Atom3> path) {
		Atom3 last = path.get(path.size() - 1);
		for (Atom3 next : neighbours(last)) {
			if (next == start && path.size() > 2 && path.size() > this.mainRing.size())
				this.mainRing = new ArrayList<Atom3>(path);
			else if (!path.contains(next) && this.atoms.indexOf(next) > this.atoms.indexOf(start)) {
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

	public final ArrayList getNumbering() {
		return this.numbering;
	}
}
