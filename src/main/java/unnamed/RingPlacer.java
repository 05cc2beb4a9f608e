/*
 * Computes 2D template coordinates for the groups of a ring partition. placeRings first merges
 * partition groups that share atoms into units. It then rewrites the partition's ring map so each
 * atom points at its merged unit, and calls placeGroup on each unit. placeGroup lays the first
 * ring as a regular polygon around the origin, attaches the unit's other rings through placeRing
 * until none more can be attached, then spreads the remaining atoms out from the placed ones in
 * placeChains. All points land in the positions map read by getPosition, so placeRings must run
 * first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * Template coordinates for each group of the ring partition, each group (with the groups it
 * shares atoms with) in its own frame: rings as regular polygons (fused rings share an edge,
 * spiro rings a corner), other atoms at bond length from a placed neighbour, zigzagging. The
 * coordinate generator then turns the groups to fit each other.
 */
public final class RingPlacer {

	private final Molecule2 molecule;
	private final RingSystemPartition partition;
	/**
	 * Atom to its point in its unit's frame; cleared and refilled by each placeRings call.
	 */
	private final HashMap positions = new HashMap();

	public RingPlacer(Molecule2 molecule, RingSystemPartition partition) {
		this.molecule = molecule;
		this.partition = partition;
	}

	/** The template position of the atom in its group's frame (the origin if it has none). */
	public Point2f getPosition(Atom3 atom) {
		// A present atom gets the stored point object itself, so changing it changes the stored
		// position; a missing atom gets a fresh point at (0,0).
		Point2f p = (Point2f) positions.get(atom);
		return p == null ? new Point2f() : p;
	}

	public void placeRings() {
		positions.clear();
		// Several atoms map to the same group list, so groups are collected by identity to handle
		// each list once; the Boolean value is only a placeholder.
		IdentityHashMap groups = new IdentityHashMap();
		for (Iterator it = partition.getRingMap().values().iterator(); it.hasNext();) {
			groups.put(it.next(), Boolean.TRUE);
		}
		// groups sharing an atom (spiro parts) are joined into one group, placed in one frame
		ArrayList units = new ArrayList();
		for (Iterator it = groups.keySet().iterator(); it.hasNext();) {
			// Each new unit starts as a copy of its group and absorbs every collected unit sharing
			// an atom with it. A group touching two earlier units thus merges all three.
			ArrayList unit = new ArrayList((ArrayList) it.next());
			for (Iterator u = units.iterator(); u.hasNext();) {
				ArrayList other = (ArrayList) u.next();
				if (!java.util.Collections.disjoint(other, unit)) {
					for (Object atom : other) {
						if (!unit.contains(atom)) {
							unit.add(atom);
						}
					}
					u.remove();
				}
			}
			units.add(unit);
		}
		for (Iterator it = units.iterator(); it.hasNext();) {
			ArrayList unit = (ArrayList) it.next();
			placeGroup(unit);
			// the coordinate generator then moves the joined groups as one
			for (Object atom : unit) {
				// Afterwards every atom of a merged unit maps to the same list, so later lookups
				// treat the unit as one group.
				partition.getRingMap().put(atom, unit);
			}
		}
	}

	private void placeGroup(ArrayList group) {
		float len = Constants.bondLength.value;
		ArrayList rings = new ArrayList();
		for (Iterator it = molecule.getRings().iterator(); it.hasNext();) {
			Ring ring = (Ring) it.next();
			// Only rings lying wholly inside the group are placed as polygons; rings reaching
			// outside it are left to placeChains.
			if (group.containsAll(ring.getAtoms())) {
				rings.add(ring);
			}
		}
		HashMap placed = new HashMap();
		if (!rings.isEmpty()) {
			Ring first = (Ring) rings.remove(0);
			int n = first.getAtoms().size();
			// Circumradius for side length len is len / (2 sin(pi/n)); for a hexagon sin(pi/6) =
			// 0.5, so the radius equals the bond length.
			float radius = (float) (len / (2 * Math.sin(Math.PI / n)));
			for (int k = 0; k < n; k++) {
				// Atoms start at the top (90 degrees) and go counter-clockwise in ring order,
				// 360/n degrees apart.
				double a = Math.PI / 2 + 2 * Math.PI * k / n;
				placed.put(first.getAtoms().get(k), new Point2f(radius * (float) Math.cos(a), radius * (float) Math.sin(a)));
			}
			// Passes repeat while any pass attaches a ring, since a ring may touch placed atoms
			// only after another ring is added. Rings that never touch them are not placed as
			// polygons.
			for (boolean progress = true; progress && !rings.isEmpty();) {
				progress = false;
				for (Iterator it = rings.iterator(); it.hasNext();) {
					if (placeRing((Ring) it.next(), placed, len)) {
						it.remove();
						progress = true;
					}
				}
			}
		} else if (!group.isEmpty()) {
			// A ringless group is anchored by its first atom at the origin, and placeChains grows
			// the rest from it.
			placed.put(group.get(0), new Point2f());
		}
		placeChains(group, placed, len);
		positions.putAll(placed);
	}

	/** Places the ring against an edge or a corner already placed; false if it has neither. */
	private static boolean placeRing(Ring ring, HashMap placed, float len) {
		ArrayList atoms = ring.getAtoms();
		int n = atoms.size();
		float radius = (float) (len / (2 * Math.sin(Math.PI / n)));
		// The centroid of everything placed so far decides which side of a shared edge or corner
		// the new ring goes to.
		Point2f centroid = centroid(placed);
		for (int i = 0; i < n; i++) {
			Point2f pa = (Point2f) placed.get(atoms.get(i));
			Point2f pb = (Point2f) placed.get(atoms.get((i + 1) % n));
			// An edge counts only when two ring-adjacent atoms (indices i and i+1, wrapping at n)
			// are both placed.
			if (pa != null && pb != null) {
				// fused: the centre lies across the shared edge from the atoms placed so far
				float mx = (pa.x + pb.x) / 2, my = (pa.y + pb.y) / 2;
				// (nx, ny) is the edge vector turned 90 degrees; if it points toward the centroid
				// it is flipped, so the centre lands on the far side.
				float nx = -(pb.y - pa.y), ny = pb.x - pa.x;
				float norm = (float) Math.hypot(nx, ny);
				// Apothem, the distance from centre to edge midpoint: len / (2 tan(pi/n)), about
				// 0.866 len for a hexagon.
				float apothem = (float) (len / (2 * Math.tan(Math.PI / n)));
				if ((centroid.x - mx) * nx + (centroid.y - my) * ny > 0) {
					nx = -nx;
					ny = -ny;
				}
				Point2f c = new Point2f(mx + nx / norm * apothem, my + ny / norm * apothem);
				double ta = Math.atan2(pa.y - c.y, pa.x - c.x);
				double step = Math.atan2(pb.y - c.y, pb.x - c.x) - ta;
				// Brings the angle from pa to pb into atan2's range of -pi to pi, so the walk goes
				// the short way from pa to pb and putPolygon continues in that direction.
				step = Math.atan2(Math.sin(step), Math.cos(step));
				putPolygon(atoms, i, c, radius, ta, step, placed);
				return true;
			}
		}
		for (int i = 0; i < n; i++) {
			Point2f ps = (Point2f) placed.get(atoms.get(i));
			if (ps != null) {
				// spiro: the ring grows away from the placed neighbours of the shared atom
				float ux = ps.x - centroid.x, uy = ps.y - centroid.y;
				float norm = (float) Math.hypot(ux, uy);
				// If the shared atom is the centroid itself, e.g. when it is the only atom placed,
				// the direction is undefined, so the positive x axis is used.
				if (norm < 1e-4F) {
					ux = 1;
					uy = 0;
					norm = 1;
				}
				// The new centre sits one circumradius beyond the shared atom, on the line from
				// the centroid through that atom.
				Point2f c = new Point2f(ps.x + ux / norm * radius, ps.y + uy / norm * radius);
				// Starts at the shared atom's own angle seen from the new centre, so it keeps its
				// place and the other atoms fill the rest of the circle.
				putPolygon(atoms, i, c, radius, Math.atan2(ps.y - c.y, ps.x - c.x), 2 * Math.PI / n, placed);
				return true;
			}
		}
		return false;
	}

	/** Puts the ring's atoms from index start on around the centre, step apart, where unplaced. */
	private static void putPolygon(ArrayList atoms, int start, Point2f c, float radius, double angle, double step,
			HashMap placed) {
		int n = atoms.size();
		for (int k = 0; k < n; k++) {
			Object atom = atoms.get((start + k) % n);
			// k counts from start, so atom start sits at angle and each next ring atom one step
			// further; atoms already placed, such as a shared edge or corner, keep their points.
			if (!placed.containsKey(atom)) {
				double a = angle + k * step;
				placed.put(atom, new Point2f(c.x + radius * (float) Math.cos(a), c.y + radius * (float) Math.sin(a)));
			}
		}
	}

	private static Point2f centroid(HashMap placed) {
		Point2f c = new Point2f();
		for (Iterator it = placed.values().iterator(); it.hasNext();) {
			c.add((Point2f) it.next());
		}
		// With nothing placed the centroid stays at the origin instead of dividing by zero.
		if (!placed.isEmpty()) {
			c.scale(1.0F / placed.size());
		}
		return c;
	}

	/**
	 * Places the group's remaining atoms breadth first: a neighbour of a placed atom goes into the
	 * widest gap between the placed atom's bonds, turning 120 degrees off a single bond, left and
	 * right by turns.
	 */
	private static void placeChains(ArrayList group, HashMap placed, float len) {
		// Seeded with every atom placed so far; atoms placed below are appended, so the loop
		// visits them too, breadth first.
		ArrayList queue = new ArrayList(placed.keySet());
		for (int q = 0; q < queue.size(); q++) {
			Atom3 atom = (Atom3) queue.get(q);
			Point2f p = (Point2f) placed.get(atom);
			for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
				Atom3 other = ((Bond2) it.next()).getOtherAtom(atom);
				// Skips neighbours outside the group, which belong to another unit's frame, and
				// those already placed.
				if (!group.contains(other) || placed.containsKey(other)) {
					continue;
				}
				ArrayList angles = new ArrayList();
				// Angles of placed neighbours are gathered anew for each new neighbour, so
				// siblings placed earlier in this loop count as occupied directions.
				for (Iterator b = atom.getBonds().iterator(); b.hasNext();) {
					Point2f o = (Point2f) placed.get(((Bond2) b.next()).getOtherAtom(atom));
					if (o != null) {
						angles.add(Math.atan2(o.y - p.y, o.x - p.x));
					}
				}
				double a;
				if (angles.isEmpty()) {
					// A placed atom with no placed neighbour sends its first neighbour off at 30
					// degrees.
					a = Math.PI / 6;
				} else if (angles.size() == 1) {
					// With one placed neighbour the new bond turns 120 degrees from it:
					// counter-clockwise when queue index q is even, clockwise when odd, giving the
					// zigzag.
					a = (Double) angles.get(0) + (q % 2 == 0 ? 2 : -2) * Math.PI / 3;
				} else {
					double[] sorted = new double[angles.size()];
					for (int i = 0; i < sorted.length; i++) {
						sorted[i] = (Double) angles.get(i);
					}
					java.util.Arrays.sort(sorted);
					double best = -1;
					a = 0;
					for (int i = 0; i < sorted.length; i++) {
						// Gaps between consecutive sorted angles, the last wrapping through 2 pi.
						// Neighbours at -60 and 60 degrees give gaps of 120 and 240, so the new
						// atom goes to 60 + 120 = 180 degrees.
						double gap = i + 1 < sorted.length ? sorted[i + 1] - sorted[i] : sorted[0] + 2 * Math.PI - sorted[i];
						if (gap > best) {
							best = gap;
							a = sorted[i] + gap / 2;
						}
					}
				}
				placed.put(other, new Point2f(p.x + len * (float) Math.cos(a), p.y + len * (float) Math.sin(a)));
				// Queued so its own neighbours are placed from it later.
				queue.add(other);
			}
		}
	}
}
