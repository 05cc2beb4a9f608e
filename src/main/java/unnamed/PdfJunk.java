/*
 * Declares the field layout of the header body; the constructor adds no values, so every field is
 * filled elsewhere.
 */
package unnamed;

/**
 * The body of the EMF header record after its type and size: bounds, frame, signature, version,
 * byte, record and handle counts (handles and the reserved word are 2 bytes each), description
 * length and offset, palette entries, device size and size in millimetres.
 */
public final class PdfJunk extends NodeBuffer {
	public PdfJunk() {
		// The layout has thirteen entries, one per field in the order the class comment gives
		// them.
		super(new int[] { -2, -2, 4, 4, 4, 4, 2, 2, 4, 4, 4, -2, -2 });
	}
}
