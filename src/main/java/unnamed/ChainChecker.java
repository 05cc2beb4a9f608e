/*
 * Classifies one atom by its ring membership and bond count, so a terminal atom or a ring atom
 * answers false.
 */
package unnamed;

/**
 * Tells whether an atom is an inner atom of an open chain: in no ring, with two bonds or more.
 */
public final class ChainChecker {

	private final Atom3 atom;

	public ChainChecker(Atom3 atom) {
		this.atom = atom;
	}

	public boolean isChainAtom() {
		return atom.getRings().isEmpty() && atom.getBonds().size() > 1;
	}
}
