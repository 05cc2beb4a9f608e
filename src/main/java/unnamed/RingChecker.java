/*
 * Wraps one atom to answer ring membership from its ring list and to recompute the centre of each
 * of its rings.
 */
package unnamed;

import java.util.Iterator;

/**
 * Tells whether an atom lies in a ring, and fixes the current centres of its rings before the
 * atom moves.
 */
public final class RingChecker {

	private final Atom3 atom;

	public RingChecker(Atom3 atom) {
		this.atom = atom;
	}

	public boolean isInRing() {
		return !atom.getRings().isEmpty();
	}

	/**
	 * Calls updateCenter on every ring of the atom; an atom in no ring leaves nothing changed.
	 */
	public void fixRing() {
		for (Iterator it = atom.getRings().iterator(); it.hasNext();) {
			((Ring) it.next()).updateCenter();
		}
	}
}
