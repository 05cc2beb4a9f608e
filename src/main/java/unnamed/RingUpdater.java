/*
 * After an atom moves, recomputes the centre of each ring containing it, then calls update on each
 * of its bonds.
 */
package unnamed;

import java.util.Iterator;

/**
 * Brings the rings and bonds of a moved atom up to date with its new position.
 */
public final class RingUpdater {

	public void update(Atom4 atom) {
		for (Iterator it = atom.getRings().iterator(); it.hasNext();) {
			((Ring) it.next()).updateCenter();
		}
		for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
			((Bond2) it.next()).update();
		}
	}
}
