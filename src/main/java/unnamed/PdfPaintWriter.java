/*
 * Writes the header-only records that frame a path: 59 before it, 61 after a subpath and 60 at the
 * end, in the order appendShape and PdfWriter.begin use them.
 */
package unnamed;

public final class PdfPaintWriter {
    private PdfWriter pdf;

    public PdfPaintWriter(final PdfWriter pdf) {
        this.pdf = pdf;
    }

    public void beginClipping() {
        pdf.beginRecord();
        pdf.writeValue(59, 4, true);
        pdf.writeValue(8, 4, true);
    }

    public void endClipping() {
        pdf.beginRecord();
        pdf.writeValue(61, 4, true);
        pdf.writeValue(8, 4, true);
    }

    public void strokePath() {
        pdf.beginRecord();
        pdf.writeValue(60, 4, true);
        pdf.writeValue(8, 4, true);
    }
}
