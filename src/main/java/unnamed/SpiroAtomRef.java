/*
 * Holds one spiro atom found by SpiroCleaner, wrapping the Atom3 as given.
 */
package unnamed;

/**
 * A spiro atom: the one atom that two parts of a ring chain share.
 */
public final class SpiroAtomRef {

	private final Atom3 atom;

	public SpiroAtomRef(Atom3 atom) {
		this.atom = atom;
	}

	public Atom3 getAtom() {
		return atom;
	}
}
