/*
 * Keeps nothing: its constructor takes the writer and does nothing with it.
 */
package unnamed;

public final class PdfPagesSection {
    public PdfPagesSection(final PdfWriter pdf) {

    }
}
