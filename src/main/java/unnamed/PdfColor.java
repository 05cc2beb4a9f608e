/*
 * Writes the four COLORREF bytes in the order red, green, blue, zero.
 */
package unnamed;

import java.awt.Color;

/**
 * An EMF COLORREF: red, green and blue bytes and a zero byte.
 */
public final class PdfColor extends NodeBuffer {
	public PdfColor(final int red, final int green, final int blue) {
		super(new int[] { 1, 1, 1, 1 });
		addInt(red);
		addInt(green);
		addInt(blue);
		addInt(0);
	}

	public PdfColor(final Color color) {
		// The Color's alpha is dropped.
		this(color.getRed(), color.getGreen(), color.getBlue());
	}
}
