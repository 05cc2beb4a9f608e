/*
 * Keeps nothing: its constructor takes the writer and does nothing with it.
 */
package unnamed;

public final class PdfFontsSection {

    public PdfFontsSection(final PdfWriter pdf) {

    }
}
