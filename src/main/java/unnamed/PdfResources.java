/*
 * Writes one move-to record through the shared writer: it opens a record, writes the type and size
 * words, then writes the point's bytes to the writer's sink.
 */
package unnamed;

/**
 * Writes the move that starts a subpath.
 */
public final class PdfResources {
	private final PdfWriter pdf;

	public PdfResources(final PdfWriter pdf) {
		this.pdf = pdf;
	}

	/**
	 * A type 27 record (move to) carrying the point.
	 */
	public void moveTo(final PdfPoint point) {
		// Must come first so the values that follow belong to a new record.
		pdf.beginRecord();
		pdf.writeValue(27, 4, true);
		// The size 16 counts the 4-byte type, the 4-byte size and the point's two 4-byte
		// coordinates.
		pdf.writeValue(16, 4, true);
		point.writeTo(pdf.sink, true);
	}
}
