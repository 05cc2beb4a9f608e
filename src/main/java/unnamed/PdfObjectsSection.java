/*
 * Keeps nothing: its constructor takes the writer and does nothing with it.
 */
package unnamed;

public final class PdfObjectsSection {

    public PdfObjectsSection(final PdfWriter pdf) {

    }
}
