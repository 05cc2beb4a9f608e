/*
 * An empty type with no fields or methods, whose constructor ignores the writer it is given.
 */
package unnamed;

/**
 * PdfWriter builds this and keeps no reference; the constructor does nothing.
 */
public final class PdfWriterPart {
	public PdfWriterPart(final PdfWriter pdf) {
	}
}
