/*
 * Immutable pair of atoms forming one bond; both ends are fixed at construction and only read
 * afterwards.
 */
package unnamed;

/**
 * A light bond record of a PDB structure, between two of its atom records.
 */
public final class Bond {

	private final Atom start;
	private final Atom end;

	public Bond(Atom start, Atom end) {
		this.start = start;
		this.end = end;
	}

	public Atom getStart() {
		return start;
	}

	public Atom getEnd() {
		return end;
	}
}
