/*
 * Stores a width and a height as two integers, in that order.
 */
package unnamed;

/**
 * An EMF SIZEL: width and height as 4-byte integers.
 */
public final class PdfSize extends NodeBuffer {
	public PdfSize(final int width, final int height) {
		super(new int[] { 4, 4 });
		addInt(width);
		addInt(height);
	}
}
