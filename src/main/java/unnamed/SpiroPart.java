/*
 * Keeps one fused group of rings, as SpiroCleaner formed it, with its junction atoms. It builds a
 * RingSystem from the rings only when first asked.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One fused part of a spiro system: its rings, and the spiro atoms by which it joins the other
 * parts.
 */
public final class SpiroPart {
	private final ArrayList rings;
	private final ArrayList junctions;
	private RingSystem system;

	public SpiroPart(ArrayList rings, ArrayList junctions) {
		this.rings = rings;
		this.junctions = junctions;
	}

	public final ArrayList getRings() {
		return this.rings;
	}

	/**
	 * The spiro atoms (SpiroAtomRef) that lie in this part.
	 */
	public final ArrayList getJunctions() {
		return this.junctions;
	}

	/**
	 * The part as a ring system of its own, made on first use.
	 */
	public final RingSystem getSystem() {
		// Built once and reused afterwards; later changes to the rings list do not rebuild it.
		if (this.system == null)
			this.system = new RingSystem(this.rings);
		return this.system;
	}

	public final boolean isMultiRing() {
		return this.rings.size() > 1;
	}
}
