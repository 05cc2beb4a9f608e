/*
 * Holds a structure's atom, bond and ring lists and perceives rings and connected parts from them.
 * refresh clears the old rings from the structure, its atoms and its bonds, then asks findRings
 * for the smallest set of smallest rings as atom paths. For each path it builds a Ring with its
 * bonds and registers that ring with both, and aromaticity is classified last. findRings and
 * findComponents share the neighbours helper, which follows only bonds and atoms in the given
 * sets. Adding atoms or bonds marks the structure modified but never perceives rings; callers run
 * refresh, normalize or update afterwards, as copy does.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javax.vecmath.Point3f;

/**
 * A structure: atoms, the bonds between them, and what refresh perceives from them (connected
 * components and the smallest set of smallest rings, with each ring's aromaticity). Subclasses
 * choose the kinds of atoms, bonds and rings through the new... factory methods.
 */
public abstract class Context extends BaseSequence {

	protected ArrayList atoms = new ArrayList();
	/** Taking a bond out of this list also takes it out of the bond sets of its atoms still here. */
	protected ArrayList bonds = new BondList();
	/**
	 * Filled only by refresh or replaced by setRings; reset empties it.
	 */
	protected ArrayList rings = new ArrayList();
	/** A sanitized structure keeps its valences as they are; hydrogen placement leaves them. */
	private final boolean sanitized;
	/**
	 * Set by addAtom, addBond and updateValence, and cleared only through setModified.
	 */
	private boolean modified;
	private int valence;

	public Context() {
		this(false);
	}

	public Context(boolean sanitized) {
		this.sanitized = sanitized;
	}

	public ArrayList getAtoms() {
		return atoms;
	}

	public ArrayList getBonds() {
		return bonds;
	}

	public ArrayList getRings() {
		return rings;
	}

	public void setRings(ArrayList rings) {
		// Stores a copy of the list, so later changes to the list passed in do not alter this
		// structure's rings.
		this.rings = new ArrayList(rings);
	}

	/** The connected parts of the structure as it is now, each a structure of its own. */
	public ArrayList getComponents() {
		// Computed afresh on every call by walking the whole structure; hasComponents pays the
		// same cost.
		return findComponents();
	}

	/** Whether the structure is in more than one piece. */
	public boolean hasComponents() {
		// An empty structure has zero components and a connected one has one, and both give false.
		return getComponents().size() > 1;
	}

	/** A bond list whose removals detach the bonds from their atoms that are still listed. */
	private final class BondList extends ArrayList {
		@Override
		public boolean remove(Object o) {
			// Objects other than bonds are removed without detaching anything.
			if (o instanceof Bond2) {
				detach((Bond2) o);
			}
			return super.remove(o);
		}

		@Override
		public Object remove(int index) {
			// Removes first, then detaches the removed bond from its atoms.
			Object o = super.remove(index);
			detach((Bond2) o);
			return o;
		}

		@Override
		public boolean removeAll(java.util.Collection c) {
			for (Object o : c) {
				// Only bonds actually in this list are detached; the superclass call then removes
				// every element equal to one in c.
				if (o instanceof Bond2 && contains(o)) {
					detach((Bond2) o);
				}
			}
			return super.removeAll(c);
		}

		private void detach(Bond2 bond) {
			// An atom that is no longer in the structure keeps its bond set unchanged.
			if (atoms.contains(bond.getFirstAtom())) {
				bond.getFirstAtom().getBonds().remove(bond);
			}
			if (atoms.contains(bond.getSecondAtom())) {
				bond.getSecondAtom().getBonds().remove(bond);
			}
		}
	}

	public boolean isEmpty() {
		return atoms.isEmpty();
	}

	public boolean isSanitized() {
		return sanitized;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/** Sum of the valences that hydrogen placement added. */
	public int getValence() {
		return valence;
	}

	public void updateValence(int added) {
		valence += added;
		modified = true;
	}

	public void addAtom(Atom3 atom) {
		atoms.add(atom);
		// Tells the atom which structure owns it.
		atom.setContainer(this);
		modified = true;
	}

	/**
	 * A new atom of the given symbol at the given position, belonging to this structure but not
	 * yet in its atom list (hydrogen placement lists the atoms it adds in the document).
	 */
	public Atom3 addAtom(String symbol, Point3f position) {
		// Goes through the factory so that a subclass chooses the atom type; the atom is not
		// listed in atoms, and modified is left as it was.
		Atom3 atom = newNamedAtom(symbol, position);
		atom.setContainer(this);
		return atom;
	}

	/** Adds the bond and puts it into its atoms' bond sets. */
	public void addBond(Bond2 bond) {
		bonds.add(bond);
		// The bond's atoms must already be set, because registration adds the bond to their bond
		// sets.
		bond.registerWithAtoms();
		modified = true;
	}

	public Bond2 createBond(Atom3 a, Atom3 b) {
		// The bond is only created here; it joins this structure only when passed to addBond.
		return newBond(a, b);
	}

	public abstract Context newMolecule(boolean sanitized);

	/** Clears what the structure derived from its atoms. */
	public void reset() {
		// Only the ring list is cleared here; refresh clears the ring sets of the atoms and bonds
		// itself.
		rings.clear();
	}

	public Ring newRing() {
		return new Ring();
	}

	public Bond2 newBondFrom(Atom3 a, Atom3 b, BondOrder order) {
		return new Bond2(a, b, order);
	}

	public Bond2 newBond(Atom3 a, Atom3 b) {
		return newBondFrom(a, b, BondOrder.SINGLE);
	}

	public Atom3 newNamedAtom(String name, Point3f point) {
		return new Atom4(name, point);
	}

	public Atom3 newAtomBySymbol(String symbol) {
		return newNamedAtom(symbol, createPoint());
	}

	public Atom3 newAtom() {
		return newAtomBySymbol(Element2.CARBON.getSymbol());
	}

	public Context createMolecule(boolean sanitized) {
		return newMolecule(sanitized);
	}

	public Atom3 createAtom() {
		return newAtom();
	}

	public Atom3 createAtom(String name, Point3f point) {
		return newNamedAtom(name, point);
	}

	public Atom3 createAtomAt(String name, Point3f point) {
		return newNamedAtom(name, point);
	}

	public Context copyMolecule() {
		return copy();
	}

	/** A copy with new atoms and bonds, the bonds in the same order as here. */
	@Override
	public Context copy() {
		// Made through the factory, so the copy has the subclass newMolecule gives and keeps the
		// sanitized flag.
		Context copy = newMolecule(sanitized);
		// Maps each original atom to its copy so that the copied bonds can be pointed at the new
		// atoms.
		HashMap map = new HashMap();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom3 atom = (Atom3) it.next();
			Atom3 twin = (Atom3) atom.copy();
			// When the atom gives no copy of itself, a fresh atom is built from its name, a new
			// point with the same coordinates, its charge, radicals, fixed valence and properties.
			if (twin == null) {
				twin = copy.newNamedAtom(atom.getName(), new Point3f(atom.getCoordinates()));
				twin.setCharge(atom.getCharge());
				twin.setRadicals(atom.getRadicals());
				twin.setFixedValence(atom.getFixedValence());
				twin.getProperties().putAll(atom.getProperties());
			}
			map.put(atom, twin);
			copy.addAtom(twin);
		}
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			// the bond's own copy keeps its style; it is then put between the copied atoms
			Bond2 twin = (Bond2) bond.copy();
			// Only listed atoms are in the map, so a bond end that is not in this structure's atom
			// list becomes null.
			twin.setFirstAtom((Atom3) map.get(bond.getFirstAtom()));
			twin.setSecondAtom((Atom3) map.get(bond.getSecondAtom()));
			twin.setOrder(bond.getOrder());
			twin.setStereo(bond.getStereo());
			copy.addBond(twin);
		}
		copy.getProperties().putAll(properties);
		// Perceives rings for the copy, so its ring list and the ring sets of its atoms and bonds
		// belong to it alone.
		copy.refresh();
		return copy;
	}

	/** Perceives again after the atoms or bonds changed. */
	public void normalize() {
		refresh();
	}

	public void update() {
		refresh();
	}

	/** Gives the resonance bonds, if there are any, back single and double orders. */
	public void restoreBonds() {
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			// A single resonance bond is enough to run the assigner once over the whole structure
			// and then perceive again; a structure without one is left untouched.
			if (((Bond2) it.next()).getOrder() == BondOrder.RESONANCE) {
				new KekuleStructureAssigner(this).assignKekule();
				refresh();
				return;
			}
		}
	}

	/**
	 * Finds the smallest set of smallest rings, registers each ring with its atoms and bonds, and
	 * classifies its aromaticity.
	 */
	public void refresh() {
		// Old rings are cleared from the list and from every atom and bond before new ones are
		// registered, so no stale ring stays in their sets.
		reset();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			((Atom3) it.next()).getRings().clear();
		}
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			((Bond2) it.next()).getRings().clear();
		}
		HashSet atomSet = new HashSet(atoms);
		HashSet bondSet = new HashSet(bonds);
		for (Iterator it = findRings(atomSet, bondSet).iterator(); it.hasNext();) {
			ArrayList path = (ArrayList) it.next();
			Ring ring = newRing();
			ArrayList ringBonds = new ArrayList();
			for (int i = 0; i < path.size(); i++) {
				// Pairs each atom with the next and wraps the last back to the first; for a path
				// a, b, c the bonds are a-b, b-c and c-a.
				ringBonds.add(bondBetween((Atom3) path.get(i), (Atom3) path.get((i + 1) % path.size()), bondSet));
			}
			ring.getAtoms().addAll(path);
			ring.setBonds(ringBonds);
			ring.updateCenter();
			ring.setContainer(this);
			rings.add(ring);
			for (Iterator a = path.iterator(); a.hasNext();) {
				((Atom3) a.next()).getRings().add(ring);
			}
			for (Iterator b = ringBonds.iterator(); b.hasNext();) {
				((Bond2) b.next()).getRings().add(ring);
			}
		}
		// Classified in a second pass, after every ring has been registered with its atoms and
		// bonds.
		for (Iterator it = rings.iterator(); it.hasNext();) {
			AromaticityClassifier.assignAromaticity((Ring) it.next());
		}
	}

	private static Bond2 bondBetween(Atom3 a, Atom3 b, Set bondSet) {
		for (Iterator it = a.getBonds().iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			// Falls through to null when the two atoms share no bond in the set.
			if (bond.getOtherAtom(a) == b && bondSet.contains(bond)) {
				return bond;
			}
		}
		return null;
	}

	/** The atoms bonded to the given one through bonds among the given atoms and bonds. */
	private static ArrayList neighbours(Atom3 atom, Set atomSet, Set bondSet) {
		ArrayList list = new ArrayList();
		for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			Atom3 other = bond.getOtherAtom(atom);
			// A null other end is skipped, as are bonds and atoms outside the given sets.
			if (other != null && bondSet.contains(bond) && atomSet.contains(other)) {
				list.add(other);
			}
		}
		return list;
	}

	private ArrayList findComponents() {
		HashSet atomSet = new HashSet(atoms);
		HashSet bondSet = new HashSet(bonds);
		ArrayList components = new ArrayList();
		HashMap seen = new HashMap();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom3 start = (Atom3) it.next();
			if (seen.containsKey(start)) {
				continue;
			}
			// Each part is a new structure of this subclass. Atoms and bonds go straight into its
			// lists, so they keep their container, the part is not marked modified and it is never
			// refreshed.
			Context part = newMolecule(sanitized);
			LinkedList queue = new LinkedList();
			queue.add(start);
			// An atom is marked seen when it is queued rather than when it is taken off, so no
			// atom is queued twice.
			seen.put(start, part);
			while (!queue.isEmpty()) {
				Atom3 atom = (Atom3) queue.removeFirst();
				part.atoms.add(atom);
				for (Iterator n = neighbours(atom, atomSet, bondSet).iterator(); n.hasNext();) {
					Atom3 other = (Atom3) n.next();
					if (!seen.containsKey(other)) {
						seen.put(other, part);
						queue.add(other);
					}
				}
			}
			components.add(part);
		}
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			// Each bond goes to the part of its first atom; a bond whose first atom is not listed
			// is left out.
			Context part = (Context) seen.get(bond.getFirstAtom());
			if (part != null) {
				part.bonds.add(bond);
			}
		}
		return components;
	}

	/**
	 * The smallest set of smallest rings, each as its atoms in ring order. Atoms that can lie on
	 * no ring (chains) are pruned first; the candidates are the shortest cycle through each
	 * remaining bond. Shortest first, each is kept while it is independent of those kept before,
	 * until there are as many rings as bonds minus atoms plus components.
	 */
	private ArrayList findRings(HashSet atomSet, HashSet bondSet) {
		ArrayList result = new ArrayList();
		// Cycle rank: a six-atom ring with 6 bonds in one piece wants 6 - 6 + 1 = 1 ring, and two
		// fused six-rings with 10 atoms and 11 bonds want 11 - 10 + 1 = 2.
		int wanted = bondSet.size() - atomSet.size() + findComponents().size();
		// A tree or an empty structure wants no rings, so no search is done.
		if (wanted <= 0) {
			return result;
		}
		HashSet core = new HashSet(atomSet);
		// Repeats until a pass removes nothing, because pruning a chain end can leave its
		// neighbour with fewer than two neighbours.
		for (boolean pruned = true; pruned;) {
			pruned = false;
			for (Iterator it = core.iterator(); it.hasNext();) {
				if (neighbours((Atom3) it.next(), core, bondSet).size() < 2) {
					it.remove();
					pruned = true;
				}
			}
		}
		ArrayList candidates = new ArrayList();
		for (Iterator b = bonds.iterator(); b.hasNext();) {
			Bond2 bond = (Bond2) b.next();
			Atom3 x = bond.getFirstAtom(), y = bond.getSecondAtom();
			if (!core.contains(x) || !core.contains(y)) {
				continue;
			}
			// breadth first from x to y without the bond itself, keeping every shortest way back
			HashMap preds = new HashMap();
			HashMap dist = new HashMap();
			dist.put(x, 0);
			LinkedList queue = new LinkedList();
			queue.add(x);
			while (!queue.isEmpty()) {
				Atom3 atom = (Atom3) queue.removeFirst();
				int d = (Integer) dist.get(atom);
				// Stops once atoms as far as y are dequeued, because every shortest way to y has
				// been recorded by then.
				if (dist.containsKey(y) && d >= (Integer) dist.get(y)) {
					break;
				}
				for (Iterator n = neighbours(atom, core, bondSet).iterator(); n.hasNext();) {
					Atom3 other = (Atom3) n.next();
					// Stepping from x straight to y is skipped, so every path found closes into a
					// cycle with the bond.
					if (atom == x && other == y) {
						continue;
					}
					if (!dist.containsKey(other)) {
						dist.put(other, d + 1);
						preds.put(other, new ArrayList());
						queue.add(other);
					}
					// Every neighbour one step nearer is kept as a predecessor, so ties give
					// several shortest paths.
					if ((Integer) dist.get(other) == d + 1) {
						((ArrayList) preds.get(other)).add(atom);
					}
				}
			}
			if (dist.containsKey(y)) {
				// At most 8 cycles are collected through each bond, each rebuilt from y back to x.
				addPaths(y, x, preds, new ArrayList(), candidates, new int[] {8});
			}
		}
		// Sorts by ring size; List.sort is stable, so rings of equal size keep their bond order.
		candidates.sort(new Comparator() {
			public int compare(Object a, Object b) {
				return ((ArrayList) a).size() - ((ArrayList) b).size();
			}
		});
		// A bond's position in the list is its bit in a cycle's vector.
		HashMap bondIndex = new HashMap();
		for (int i = 0; i < bonds.size(); i++) {
			bondIndex.put(bonds.get(i), i);
		}
		ArrayList basis = new ArrayList();
		ArrayList pivots = new ArrayList();
		for (Iterator it = candidates.iterator(); it.hasNext() && result.size() < wanted;) {
			ArrayList cycle = (ArrayList) it.next();
			BitSet vector = new BitSet();
			for (int i = 0; i < cycle.size(); i++) {
				vector.set((Integer) bondIndex.get(bondBetween((Atom3) cycle.get(i), (Atom3) cycle.get((i + 1) % cycle.size()), bondSet)));
			}
			// Elimination over two values: the vector is reduced by each kept vector whose pivot
			// bit it has. If nothing remains, the cycle is a sum of rings already kept and is
			// dropped; for example, a cycle equal to the XOR of two kept rings reduces to empty.
			for (int i = 0; i < basis.size(); i++) {
				if (vector.get((Integer) pivots.get(i))) {
					vector.xor((BitSet) basis.get(i));
				}
			}
			if (!vector.isEmpty()) {
				int pivot = vector.nextSetBit(0);
				// The new pivot bit is cleared from the older vectors, so each pivot stays set
				// only in its own vector, which the reduction above relies on.
				for (int i = 0; i < basis.size(); i++) {
					if (((BitSet) basis.get(i)).get(pivot)) {
						((BitSet) basis.get(i)).xor(vector);
					}
				}
				basis.add(vector);
				pivots.add(pivot);
				result.add(cycle);
			}
		}
		return result;
	}

	/** Adds the ways from atom back to x as cycles in ring order, while budget[0] lasts. */
	private static void addPaths(Atom3 atom, Atom3 x, HashMap preds, ArrayList tail, ArrayList cycles, int[] budget) {
		// The path is built front to back as the recursion walks from y toward x, and each atom is
		// taken off again on return, so one list serves every path.
		tail.add(0, atom);
		if (atom == x) {
			cycles.add(new ArrayList(tail));
			// Only a finished cycle spends the budget, and the loop takes no more predecessors
			// once it reaches zero.
			budget[0]--;
		} else {
			for (Iterator it = ((ArrayList) preds.get(atom)).iterator(); it.hasNext() && budget[0] > 0;) {
				addPaths((Atom3) it.next(), x, preds, tail, cycles, budget);
			}
		}
		tail.remove(0);
	}
}
