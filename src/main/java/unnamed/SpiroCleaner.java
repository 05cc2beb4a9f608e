/*
 * Groups the rings of a chain into fused parts, finds the atoms the parts share, and exposes both.
 * The constructor does all the work in three steps: it grows each group from one seed ring,
 * records the spiro atoms, then builds one SpiroPart per group with the spiro atoms that lie in
 * it. A chain that stays one group yields no parts and no spiro atoms, so every query below then
 * answers empty, false or null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Splits a ring chain at its spiro atoms: rings sharing a bond stay in one part, parts meet at
 * single shared atoms.
 */
public final class SpiroCleaner {

	private final ArrayList<SpiroPart> parts = new ArrayList<>();
	private final ArrayList<SpiroAtomRef> spiroAtoms = new ArrayList<>();

	public SpiroCleaner(ArrayList ringChain) {
		// Works on a copy, so the caller's list is left as it is.
		ArrayList left = new ArrayList(ringChain);
		ArrayList groups = new ArrayList();
		while (!left.isEmpty()) {
			ArrayList group = new ArrayList();
			group.add(left.remove(0));
			// The group grows while it is being scanned, so a ring reached through another ring
			// joins too: A sharing a bond with B, and B with C, puts all three in one group.
			for (int i = 0; i < group.size(); i++) {
				Ring ring = (Ring) group.get(i);
				for (Iterator it = left.iterator(); it.hasNext();) {
					Ring other = (Ring) it.next();
					// Two or more shared atoms mean the rings share a bond. Exactly one shared
					// atom leaves them in different groups.
					if (sharedAtoms(ring, other) > 1) {
						group.add(other);
						it.remove();
					}
				}
			}
			groups.add(group);
		}
		// Spiro atoms are collected for every pair of groups before any part is built, because
		// each part's junctions are looked up among all of them.
		if (groups.size() > 1) {
			for (int i = 0; i < groups.size(); i++) {
				for (int j = i + 1; j < groups.size(); j++) {
					for (Iterator it = atoms((ArrayList) groups.get(i)).iterator(); it.hasNext();) {
						Atom3 atom = (Atom3) it.next();
						// The isJunction check keeps an atom shared by three groups from being
						// recorded twice.
						if (atoms((ArrayList) groups.get(j)).contains(atom) && !isJunction(atom)) {
							spiroAtoms.add(new SpiroAtomRef(atom));
						}
					}
				}
			}
			for (Iterator it = groups.iterator(); it.hasNext();) {
				ArrayList group = (ArrayList) it.next();
				ArrayList junctions = new ArrayList();
				for (Iterator s = spiroAtoms.iterator(); s.hasNext();) {
					SpiroAtomRef ref = (SpiroAtomRef) s.next();
					if (atoms(group).contains(ref.getAtom())) {
						junctions.add(ref);
					}
				}
				parts.add(new SpiroPart(group, junctions));
			}
		}
	}

	/**
	 * Counts the atoms of a that also lie in b.
	 */
	private static int sharedAtoms(Ring a, Ring b) {
		int n = 0;
		for (Iterator it = a.getAtoms().iterator(); it.hasNext();) {
			if (b.getAtoms().contains(it.next())) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Gives the atoms of all the rings, each once, in first-seen order.
	 */
	private static ArrayList atoms(ArrayList rings) {
		ArrayList atoms = new ArrayList();
		for (Iterator it = rings.iterator(); it.hasNext();) {
			for (Iterator a = ((Ring) it.next()).getAtoms().iterator(); a.hasNext();) {
				Object atom = a.next();
				if (!atoms.contains(atom)) {
					atoms.add(atom);
				}
			}
		}
		return atoms;
	}

	/** Whether the chain falls into parts joined at spiro atoms. */
	public boolean isSpiroSystem() {
		return !spiroAtoms.isEmpty();
	}

	/** The parts (SpiroPart), each the rings that share bonds. */
	public ArrayList<SpiroPart> getSpiroParts() {
		return parts;
	}

	/** The spiro atoms (SpiroAtomRef). */
	public ArrayList<SpiroAtomRef> getSpiroAtoms() {
		return spiroAtoms;
	}

	/**
	 * Compares atoms by identity, not by equals.
	 */
	public boolean isJunction(Atom3 atom) {
		for (Iterator it = spiroAtoms.iterator(); it.hasNext();) {
			if (((SpiroAtomRef) it.next()).getAtom() == atom) {
				return true;
			}
		}
		return false;
	}

	/** Sorts the parts, larger parts (more rings) first. */
	public void order() {
		// Sorts by ring count, largest first. Parts with equal counts keep their order, because
		// Collections.sort is stable.
		Collections.sort(parts, new Comparator<SpiroPart>() {
			public int compare(SpiroPart a, SpiroPart b) {
				return b.getRings().size() - a.getRings().size();
			}
		});
	}

	/** The ring system of the part holding the atom, or null. */
	public RingSystem getComponentAt(Atom3 atom) {
		// Takes the first part whose rings hold the atom. A spiro atom lies in several parts, so
		// it gets the earliest one in the current order.
		for (Iterator it = parts.iterator(); it.hasNext();) {
			SpiroPart part = (SpiroPart) it.next();
			if (atoms(part.getRings()).contains(atom)) {
				return part.getSystem();
			}
		}
		return null;
	}
}
