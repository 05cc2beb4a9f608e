/*
 * Stores a rectangle as four integers, taken directly or widened outward from a floating-point
 * rectangle.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

/**
 * An EMF RECTL: left, top, right and bottom as 4-byte integers.
 */
public final class PdfRectangle extends NodeBuffer {
	public PdfRectangle(final int left, final int top, final int right, final int bottom) {
		super(new int[] { 4, 4, 4, 4 });
		addInt(left);
		addInt(top);
		addInt(right);
		addInt(bottom);
	}

	public PdfRectangle(final Rectangle2D r) {
		// Min edges are floored and max edges ceiled, so the integer rectangle always encloses the
		// original: minX 1.2 and maxX 3.1 give left 1 and right 4.
		this((int) Math.floor(r.getMinX()), (int) Math.floor(r.getMinY()), (int) Math.ceil(r.getMaxX()),
				(int) Math.ceil(r.getMaxY()));
	}
}
