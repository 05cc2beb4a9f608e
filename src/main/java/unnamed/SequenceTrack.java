/*
 * Stores the mask array it is given, not a copy, so later writes to that array change the track.
 */
package unnamed;

import java.awt.Color;

/**
 * A highlighted feature of a sequence: its name (the query it marks), the mask of the residue
 * slots it covers and its colour.
 */
public final class SequenceTrack {
	private final BioSequence owner;
	private final String name;
	private final boolean[] mask;
	private final Color colour;

	public SequenceTrack(BioSequence owner, String name, boolean[] mask, Color colour) {
		this.owner = owner;
		this.name = name;
		this.mask = mask;
		this.colour = colour;
	}

	public BioSequence getOwner() {
		return owner;
	}

	public String getName() {
		return name;
	}

	public boolean[] getMask() {
		return mask;
	}

	public Color getColour() {
		return colour;
	}
}
