/*
 * Declares a layout of three integer fields; the constructor adds no values.
 */
package unnamed;

/**
 * The pixel format size and offset and the OpenGL flag that follow the basic EMF header.
 */
public final class PdfTrailer extends NodeBuffer {
	public PdfTrailer() {
		super(new int[] { 4, 4, 4 });
	}
}
