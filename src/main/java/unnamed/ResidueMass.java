/*
 * Immutable pair of a javax.measure Measure and the Reference it was taken from, each stored
 * exactly as passed.
 */
package unnamed;

import javax.measure.Measure;

/**
 * A residue mass with the reference it comes from.
 */
public final class ResidueMass {
	private final Measure mass;
	private final Reference source;

	public ResidueMass(Measure mass, Reference source) {
		this.mass = mass;
		this.source = source;
	}

	public Measure getMass() {
		return mass;
	}

	public Reference getSource() {
		return source;
	}
}
