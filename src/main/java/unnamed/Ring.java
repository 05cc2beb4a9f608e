/*
 * A ring as a BaseSequence: an ordered atom list, an ordered bond set, an aromaticity value, a
 * cached centroid and the Context it belongs to. The centroid is computed only by the collection
 * constructor and updateCenter, so moved atoms leave it stale until updateCenter runs.
 * copyAsFragment builds a ring over the same atom and bond objects and records it through setCopy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.vecmath.Point3f;

/**
 * A ring of a molecule: its atoms in ring order, its bonds and its aromaticity.
 */
public class Ring extends BaseSequence {

	/**
	 * Atom3 objects in ring order; hasRadical and updateCenter cast each one to Atom3.
	 */
	protected final ArrayList atoms = new ArrayList();
	/** The bonds in ring order. */
	protected final HashSet bonds = new java.util.LinkedHashSet();
	/**
	 * Starts as NONE; only AROMATIC makes isAromatic true.
	 */
	protected Aromaticity aromaticity = Aromaticity.NONE;
	/** Centroid of the atoms when the ring was built. */
	protected final Point3f center = new Point3f();
	protected Context container;
	private Ring copy;

	/**
	 * Leaves the lists empty and the center at the origin.
	 */
	public Ring() {
	}

	public Ring(Collection atoms, Collection bonds) {
		this.atoms.addAll(atoms);
		this.bonds.addAll(bonds);
		updateCenter();
	}

	public final ArrayList getAtoms() {
		return atoms;
	}

	/**
	 * Returns the live set, so changes made by callers change this ring.
	 */
	public final HashSet getBonds() {
		return bonds;
	}

	public final void setBonds(Collection bonds) {
		this.bonds.clear();
		this.bonds.addAll(bonds);
	}

	public final Aromaticity getAromaticity() {
		return aromaticity;
	}

	public final void setAromaticity(Aromaticity aromaticity) {
		this.aromaticity = aromaticity;
	}

	public final boolean isAromatic() {
		return aromaticity == Aromaticity.AROMATIC;
	}

	/** Whether an atom of the ring carries an unpaired electron. */
	public final boolean hasRadical() {
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			if (((Atom3) it.next()).getRadicals() > 0) {
				return true;
			}
		}
		return false;
	}

	public final Point3f getCenter() {
		return center;
	}

	/** Sets the center to the centroid of the atoms. */
	public final void updateCenter() {
		center.set(0, 0, 0);
		// Example: atoms at (0,0,0), (2,0,0) and (1,3,0) sum to (3,3,0), which scaling by 1/3
		// turns into (1,1,0).
		for (Iterator it = atoms.iterator(); it.hasNext();) {
			center.add(((Atom3) it.next()).getCoordinates());
		}
		// An empty ring keeps the center at the origin instead of dividing by zero.
		if (!atoms.isEmpty()) {
			center.scale(1.0F / atoms.size());
		}
	}

	public final Context getContainer() {
		return container;
	}

	public final void setContainer(Context container) {
		this.container = container;
	}

	/** The ring last copied from this one, or null. */
	public final Ring getCopy() {
		return copy;
	}

	public final void setCopy(Ring copy) {
		this.copy = copy;
	}

	@Override
	public BaseSequence copyAsFragment() {
		// A new list and set holding the same atom and bond objects, with the center recomputed
		// from their coordinates.
		Ring ring = new Ring(atoms, bonds);
		ring.aromaticity = aromaticity;
		ring.container = container;
		ring.properties.putAll(properties);
		// Records the new ring on this one, so getCopy leads from the original to its copy.
		setCopy(ring);
		return ring;
	}

	@Override
	public String getDescription() {
		return "Ring";
	}
}
