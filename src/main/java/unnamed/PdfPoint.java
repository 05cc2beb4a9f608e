/*
 * Stores a point as two integers rounded from doubles, in x then y order.
 */
package unnamed;

import java.awt.geom.Point2D;

/**
 * An EMF POINTL: x and y as 4-byte integers.
 */
public final class PdfPoint extends NodeBuffer {
	public PdfPoint(final double x, final double y) {
		super(new int[] { 4, 4 });
		// Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
		addInt((int) Math.round(x));
		addInt((int) Math.round(y));
	}

	public PdfPoint(final Point2D p) {
		// Delegates to the double constructor, so the same rounding applies.
		this(p.getX(), p.getY());
	}
}
