package unnamed;

import java.util.ArrayList;

/**
 * The 3D display options of a structure read for the 3D view: its atoms and bonds, and the size
 * they are drawn at (atoms and bonds apart).
 */
public class IC3Options {

	private final ArrayList atoms = new ArrayList();
	private final ArrayList bonds = new ArrayList();
	private float atomSize = 1;
	private float bondSize = 1;

	public final ArrayList getAtoms() {
		return atoms;
	}

	public final ArrayList getBonds() {
		return bonds;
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
