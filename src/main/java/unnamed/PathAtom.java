/*
 * Immutable record of one ring path entry; PathKeys splits its key and sorts entries by their
 * order.
 */
package unnamed;

/**
 * An atom as an entry of a ring path: the atom, its place in the path, and its ranking key
 * ("primary/secondary", see PathKeys).
 */
public final class PathAtom {

	private final Atom3 atom;
	private final int order;
	private final String key;

	public PathAtom(Atom3 atom, int order, String key) {
		this.atom = atom;
		this.order = order;
		this.key = key;
	}

	public Atom3 getAtom() {
		return atom;
	}

	public int getOrder() {
		return order;
	}

	public String getKey() {
		return key;
	}
}
