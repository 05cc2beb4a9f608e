package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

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
	protected ArrayList rings = new ArrayList();
	/** A sanitized structure keeps its valences as they are; hydrogen placement leaves them. */
	private final boolean sanitized;
	private boolean modified;
	private int index = -1;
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
		this.rings = new ArrayList(rings);
	}

	/** The connected parts of the structure as it is now, each a structure of its own. */
	public ArrayList getComponents() {
		return findComponents();
	}

	/** Whether the structure is in more than one piece. */
	public boolean hasComponents() {
		return getComponents().size() > 1;
	}

	/** A bond list whose removals detach the bonds from their atoms that are still listed. */
	private final class BondList extends ArrayList {
		@Override
		public boolean remove(Object o) {
			if (o instanceof Bond2) {
				detach((Bond2) o);
			}
			return super.remove(o);
		}

		@Override
		public Object remove(int index) {
			Object o = super.remove(index);
			detach((Bond2) o);
			return o;
		}

		@Override
		public boolean removeAll(java.util.Collection c) {
			for (Object o : c) {
				if (o instanceof Bond2 && contains(o)) {
					detach((Bond2) o);
				}
			}
			return super.removeAll(c);
		}

		private void detach(Bond2 bond) {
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

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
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
		atom.setContainer(this);
		modified = true;
	}

	/**
	 * A new atom of the given symbol at the given position, belonging to this structure but not
	 * yet in its atom list (hydrogen placement lists the atoms it adds in the document).
	 */
	public Atom3 addAtom(String symbol, Point3f position) {
		Atom3 atom = newNamedAtom(symbol, position);
		atom.setContainer(this);
		return atom;
	}

	/** Adds the bond and puts it into its atoms' bond sets. */
	public void addBond(Bond2 bond) {
		bonds.add(bond);
		bond.registerWithAtoms();
		modified = true;
	}

	public Bond2 createBond(Atom3 a, Atom3 b) {
		return newBond(a, b);
	}

	public abstract Context newMolecule(boolean sanitized);

	/** Clears what the structure derived from its atoms. */
	public void reset() {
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
		Context copy = newMolecule(sanitized);
		HashMap map = new HashMap();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom3 atom = (Atom3) it.next();
			Atom3 twin = (Atom3) atom.copy();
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
			Bond2 twin = copy.newBondFrom((Atom3) map.get(bond.getFirstAtom()),
					(Atom3) map.get(bond.getSecondAtom()), bond.getOrder());
			twin.setOrder(bond.getOrder());
			twin.setStereo(bond.getStereo());
			twin.getProperties().putAll(bond.getProperties());
			copy.addBond(twin);
		}
		copy.getProperties().putAll(properties);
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

	/** Gives the resonance bonds back single and double orders. */
	public void restoreBonds() {
		new KekuleStructureAssigner(this).assignKekule();
		refresh();
	}

	/**
	 * Finds the connected components and the smallest set of smallest rings, registers each ring
	 * with its atoms and bonds, and classifies its aromaticity.
	 */
	public void refresh() {
		reset();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			((Atom3) it.next()).getRings().clear();
		}
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			((Bond2) it.next()).getRings().clear();
		}
		for (Iterator it = findRings().iterator(); it.hasNext();) {
			ArrayList path = (ArrayList) it.next();
			Ring ring = newRing();
			ArrayList ringBonds = new ArrayList();
			for (int i = 0; i < path.size(); i++) {
				ringBonds.add(bondBetween((Atom3) path.get(i), (Atom3) path.get((i + 1) % path.size())));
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
		for (Iterator it = rings.iterator(); it.hasNext();) {
			AromaticityClassifier.assignAromaticity((Ring) it.next());
		}
	}

	private Bond2 bondBetween(Atom3 a, Atom3 b) {
		for (Iterator it = a.getBonds().iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			if (bond.getOtherAtom(a) == b && bonds.contains(bond)) {
				return bond;
			}
		}
		return null;
	}

	/** The atoms bonded to the given one through bonds of this structure. */
	private ArrayList neighbours(Atom3 atom) {
		ArrayList list = new ArrayList();
		for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			Atom3 other = bond.getOtherAtom(atom);
			if (other != null && bonds.contains(bond) && atoms.contains(other)) {
				list.add(other);
			}
		}
		return list;
	}

	private ArrayList findComponents() {
		ArrayList components = new ArrayList();
		HashMap seen = new HashMap();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom3 start = (Atom3) it.next();
			if (seen.containsKey(start)) {
				continue;
			}
			Context part = newMolecule(sanitized);
			LinkedList queue = new LinkedList();
			queue.add(start);
			seen.put(start, part);
			while (!queue.isEmpty()) {
				Atom3 atom = (Atom3) queue.removeFirst();
				part.atoms.add(atom);
				for (Iterator n = neighbours(atom).iterator(); n.hasNext();) {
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
			Context part = (Context) seen.get(bond.getFirstAtom());
			if (part != null) {
				part.bonds.add(bond);
			}
		}
		return components;
	}

	/**
	 * The smallest set of smallest rings, each as its atoms in ring order. Candidates are the
	 * cycles made of one bond and the shortest paths from a root atom to its two ends (Horton);
	 * shortest first, each is kept while it is independent of those kept before, until there are
	 * as many rings as bonds minus atoms plus components.
	 */
	private ArrayList findRings() {
		ArrayList result = new ArrayList();
		int wanted = bonds.size() - atoms.size() + findComponents().size();
		if (wanted <= 0) {
			return result;
		}
		ArrayList candidates = new ArrayList();
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			Atom3 root = (Atom3) it.next();
			HashMap parent = new HashMap();
			parent.put(root, root);
			LinkedList queue = new LinkedList();
			queue.add(root);
			while (!queue.isEmpty()) {
				Atom3 atom = (Atom3) queue.removeFirst();
				for (Iterator n = neighbours(atom).iterator(); n.hasNext();) {
					Atom3 other = (Atom3) n.next();
					if (!parent.containsKey(other)) {
						parent.put(other, atom);
						queue.add(other);
					}
				}
			}
			for (Iterator b = bonds.iterator(); b.hasNext();) {
				Bond2 bond = (Bond2) b.next();
				Atom3 x = bond.getFirstAtom();
				Atom3 y = bond.getSecondAtom();
				if (!parent.containsKey(x) || !parent.containsKey(y) || parent.get(x) == y || parent.get(y) == x) {
					continue;
				}
				ArrayList px = pathToRoot(x, parent);
				ArrayList py = pathToRoot(y, parent);
				px.remove(px.size() - 1);
				boolean disjoint = true;
				for (Iterator p = px.iterator(); p.hasNext() && disjoint;) {
					disjoint = !py.contains(p.next());
				}
				if (disjoint) {
					// x .. (root excluded), then root .. y reversed: the atoms in ring order
					ArrayList cycle = new ArrayList();
					for (int i = px.size() - 1; i >= 0; i--) {
						cycle.add(px.get(i));
					}
					cycle.addAll(0, py);
					candidates.add(cycle);
				}
			}
		}
		candidates.sort((a, b) -> ((ArrayList) a).size() - ((ArrayList) b).size());
		ArrayList basis = new ArrayList();
		ArrayList pivots = new ArrayList();
		for (Iterator it = candidates.iterator(); it.hasNext() && result.size() < wanted;) {
			ArrayList cycle = (ArrayList) it.next();
			BitSet vector = new BitSet();
			for (int i = 0; i < cycle.size(); i++) {
				vector.set(bonds.indexOf(bondBetween((Atom3) cycle.get(i), (Atom3) cycle.get((i + 1) % cycle.size()))));
			}
			for (int i = 0; i < basis.size(); i++) {
				if (vector.get((Integer) pivots.get(i))) {
					vector.xor((BitSet) basis.get(i));
				}
			}
			if (!vector.isEmpty()) {
				int pivot = vector.nextSetBit(0);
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

	/** The atom, its parent, ... up to and including the root. */
	private static ArrayList pathToRoot(Atom3 atom, HashMap parent) {
		ArrayList path = new ArrayList();
		path.add(atom);
		while (parent.get(atom) != atom) {
			atom = (Atom3) parent.get(atom);
			path.add(atom);
		}
		return path;
	}
}
