/*
 * Extends IC3Options with a source Molecule2, which may be null, and an origin point owned by the
 * options.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * The 3D options of one molecule as read or imported: its atoms and bonds (IC3Options), the 2D
 * molecule they come from and the origin the molecule is placed at.
 */
public class MutableIC3Options extends IC3Options {
	private Molecule2 molecule;
	/**
	 * The point object is never replaced: setOrigin copies values into it, so a point returned by
	 * getOrigin follows later changes, and editing that point moves this origin.
	 */
	private final Point3f origin = new Point3f();

	public MutableIC3Options() {
	}

	public MutableIC3Options(Molecule2 molecule) {
		this.molecule = molecule;
	}

	/**
	 * The molecule these options stand for, as a save writes it: the 2D molecule that they were
	 * made from, else their own 3D atoms and bonds.
	 */
	public final Context getMolecule() {
		// With no molecule set, as after the no-argument constructor, the options themselves are
		// returned.
		return molecule != null ? molecule : this;
	}

	public final void setMolecule(Molecule2 molecule) {
		this.molecule = molecule;
	}

	public final Point3f getOrigin() {
		return origin;
	}

	public final void setOrigin(Point3f origin) {
		this.origin.set(origin);
	}
}
