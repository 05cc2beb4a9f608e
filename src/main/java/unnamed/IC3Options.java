/*
 * A Context whose factory methods make MutableIC3Options molecules and Atom2 atoms, and which
 * stores separate draw sizes for atoms and bonds, both starting at 1.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * A structure read for the 3D view: the parsers build its atoms as 3D atoms (Atom2), and it keeps
 * the size its atoms and bonds are drawn at.
 */
public class IC3Options extends Context {

	private float atomSize = 1;
	private float bondSize = 1;

	@Override
	public Context newMolecule(boolean sanitized) {
		// The sanitized flag is ignored; a fresh MutableIC3Options is always returned.
		return new MutableIC3Options();
	}

	@Override
	public Atom3 newNamedAtom(String name, Point3f point) {
		return new Atom2(name, point);
	}

	/** @param bond true for the bonds' size, false for the atoms' */
	public final float getSize(boolean bond) {
		return bond ? bondSize : atomSize;
	}

	public final void setSize(float size, boolean bond) {
		if (bond)
			bondSize = size;
		else
			atomSize = size;
	}
}
