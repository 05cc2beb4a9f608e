/*
 * Declares a layout of two integer fields; the constructor adds no values.
 */
package unnamed;

/**
 * The size in micrometres that ends the EMF header.
 */
public final class PdfPageBox extends NodeBuffer {
	public PdfPageBox() {
		super(new int[] { 4, 4 });
	}
}
