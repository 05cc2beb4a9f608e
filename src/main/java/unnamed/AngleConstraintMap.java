/*
 * Keeps, for every atom of a molecule, a list of weighted preferred angles (AngleTarget) and fills
 * these lists from a ring partition. Each atom's list sits at the same index as the atom in
 * molecule.getAtoms(), so lookups go through indexOf and any atom passed in must belong to that
 * molecule. addDefaultConstraints appends targets for partition atoms, for both ends of bridge
 * bonds and for the ends of bridge systems. Calling it twice appends duplicate targets.
 * getConstraints hands out the live per-atom list, and resetDone clears the done flags without
 * removing targets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Define preferred angles about atoms used in the depiction algorithm 
 */
public final class AngleConstraintMap {

	private final Molecule2 molecule;
	private final ArrayList constraints;
	private final RingSystemPartition rings;
	
	/**
	 * Creates one empty list per atom, in atom order, with capacity equal to the atom's bond
	 * count.
	 */
	protected AngleConstraintMap(Molecule2 molecule, RingSystemPartition rings) {
		this.molecule = molecule;
		this.rings = rings;
		constraints = new ArrayList(molecule.getAtoms().size());
		for (Object o: molecule.getAtoms()) {
			constraints.add(new ArrayList(((Atom3)o).getBonds().size()));
		}
		molecule.getAtoms().size();
	}
	
	/**
	 * Appends to the list at the atom's index in the molecule; adding the same value twice stores
	 * it twice.
	 */
	private void addConstraint(Atom3 atom, AngleTarget at) {
		((ArrayList)constraints.get(molecule.getAtoms().indexOf(atom))).add(at);
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this map.
	 */
	public final ArrayList getConstraints(Atom3 atom) {
		return (ArrayList)constraints.get(molecule.getAtoms().indexOf(atom));
	}
	/**
	 * Add default angle constraints
	 */
	public final void addDefaultConstraints() {
		for (Object o: rings.getAtoms()) {
			this.addConstraintsFor((Atom4)o);
		}
		//angle constraints for atoms involved in bridgehead bonds
		for (Object o: rings.getBridges()) {
			DrawableBond tb = (DrawableBond)o;
			this.addConstraintsFor(tb.getStartAtom());
			this.addConstraintsFor(tb.getEndAtom());
		}
		//constraints at both ends of each bridge system
		for (Object o: rings.getBridgeSystems()) {
			ArrayList vec = (ArrayList)o;
			// Bridge-system ends get the same plus/minus pair as three-bonded atoms, but only when
			// the configured bond angle differs from 180.
			if (Constants.bondAngle.value != 180) {
				addConstraint((Atom3)vec.get(0),new AngleTarget(2.0943951023931953,null,1.0f));
				addConstraint((Atom3)vec.get(0),new AngleTarget(-2.0943951023931953,null,1.0f));
				addConstraint((Atom3)vec.get(vec.size()-1),new AngleTarget(2.0943951023931953,null,1.0f));
				addConstraint((Atom3)vec.get(vec.size()-1),new AngleTarget(-2.0943951023931953,null,1.0f));
			}
		}
	}
	/**
	 * Picks targets from the atom's bond count and bond orders. Two bonds with exactly one double
	 * bond, or none, and no bond above double give a plus/minus pair of weight 1. Oxygen, nitrogen
	 * with one double bond, phosphorus, sulfur, selenium and silicon also get a weak PI target.
	 * For example, nitrogen with one double and one single bond gets three targets, with PI at
	 * weight 0.1. Two double bonds or any higher order give a single PI target of weight 1. Three
	 * bonds give the plus/minus pair, and other bond counts give nothing.
	 */
	private void addConstraintsFor(Atom4 atom) {
		//get terminal bonds of this atom and count any multiple bonds
		int doubleCount = 0;
		boolean highOrder = false;
		ArrayList terminalList = new ArrayList(atom.getBonds().size());
		for (Object o: atom.getBonds()) {
			Bond2 bond = (Bond2)o;
			if (rings.getTerminals().contains(bond.getOtherAtom(atom))) terminalList.add(bond);
			if (bond.getBondOrder().getValue() == BondOrder.DOUBLE.getValue()) doubleCount++;
			else if (bond.getBondOrder().getValue() > BondOrder.DOUBLE.getValue()) highOrder = true;
		}
		if (Constants.bondAngle.value!=180) {
			switch (atom.getBonds().size()) {
				case 2:
					if (doubleCount != 2 && !highOrder) {
						// element of the atom, carbon if unknown
						switch ((ElementMap.elementsBySymbol.containsKey(atom.getSymbol())) ? (Element2)ElementMap.elementsBySymbol.get(atom.getSymbol()) : Element2.CARBON) {
							case OXYGEN:
								addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1f));
								addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1f));
								addConstraint(atom, new AngleTarget(Math.PI, null, 0.1f));
								break;
							case NITROGEN:
								if (doubleCount == 1) {
									addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
									addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
									addConstraint(atom, new AngleTarget(Math.PI, null, 0.1f));
								} else {
									addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
									addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
								}
								break;
							case PHOSPHORUS:
								addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(Math.PI, null, 0.2f));
								break;
							case SULFUR:
								addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(Math.PI, null, 0.4f));
								break;
							case SELENIUM:
							case SILICON:
								addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(Math.PI, null, 0.5f));
								break;
							default:
								addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
								addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
						}
					} else {
						addConstraint(atom, new AngleTarget(Math.PI, null, 1.0f));
					}
					break;
				case 3:
					addConstraint(atom, new AngleTarget(2.0943951023931953, null, 1.0f));
					addConstraint(atom, new AngleTarget(-2.0943951023931953, null, 1.0f));
			}
		}
	}
	/**
	 * Reset all configured constraints
	 */
	public final void resetDone() {
		for (Iterator it = constraints.iterator(); it.hasNext();) {
			ArrayList o =(ArrayList)it.next();
			for (Iterator it2 = o.iterator(); it2.hasNext();)
				((AngleTarget)it2.next()).setDone(false);
		}
	}
}
