/*
 * Pairs the colour a scheme gives a residue with the reference it comes from.
 */
package unnamed;

import java.awt.Color;

/**
 * A colour given to a residue by one colour scheme, with the reference it comes from.
 */
public final class ColourRule {
	/**
	 * White with no source. It is one shared instance, so every uncoloured residue holds the same
	 * object.
	 */
	private static final ColourRule DEFAULT = new ColourRule(Color.WHITE, null);

	private final Color color;
	private final Reference source;

	public ColourRule(Color color, Reference source) {
		this.color = color;
		this.source = source;
	}

	/**
	 * The shared rule of residues that no scheme colours.
	 */
	public static ColourRule getDefault() {
		// Always returns the same instance.
		return DEFAULT;
	}

	public Color getColor() {
		return color;
	}

	public Reference getSource() {
		return source;
	}
}
