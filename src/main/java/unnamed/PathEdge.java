/*
 * Mutable holder of one offset.
 */
package unnamed;

/**
 * The link of a path step to the ring system it belongs to. The offset counts the primes of its
 * locants: a step of the second system of a ring assembly has offset 1.
 */
public final class PathEdge {
	private int offset;

	public final int getOffset() {
		return this.offset;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final PathEdge copy() {
		// The copy is independent, so changing its offset leaves this edge alone.
		PathEdge edge = new PathEdge();
		edge.offset = this.offset;
		return edge;
	}
}
