/*
 * Writes record 67, length 12, with one mode int; clip passes 0x01 and PdfWriter.begin passes
 * 0x05.
 */
package unnamed;

public final class PdfStateWriter {
    private final PdfWriter pdf;

    public PdfStateWriter(final PdfWriter pdf) {
        this.pdf = pdf;
    }

    public void setStateFlag(int mode) {
        pdf.beginRecord();

        pdf.writeValue(67, 4, true);
        pdf.writeValue(12, 4, true);

        pdf.writeValue(mode, 4, true); // mode
    }
}
