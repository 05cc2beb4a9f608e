/*
 * Turns a colour into its six-digit hex form.
 */
package unnamed;

import java.awt.Color;

/**
 * Writes a colour as HTML writes it.
 */
final class ColorEncoder {
	private final Color color;

	ColorEncoder(Color color) {
		this.color = color;
	}

	/**
	 * "#rrggbb", lower case.
	 */
	final String toHex() {
		// The mask drops the alpha byte: red 255, 0, 0 has getRGB 0xffff0000, which becomes
		// 0xff0000 and "#ff0000".
		return String.format("#%06x", color.getRGB() & 0xffffff);
	}
}
