/*
 * Writes two length-12 records that each carry one object id: type 37 from setRise once an id is
 * registered, and type 40 from setLeading when a color is replaced, on dispose and in finish.
 */
package unnamed;

public final class PdfTextWriter {
    private PdfWriter pdf;

    public PdfTextWriter(final PdfWriter pdf) {
        this.pdf = pdf;
    }

    public void setLeading(final int state) {
        pdf.beginRecord();

        pdf.writeValue(40, 4, true);
        pdf.writeValue(12, 4, true);

        pdf.writeValue(state, 4, true); // state
    }

    public void setRise(final int state) {
        pdf.beginRecord();

        pdf.writeValue(37, 4, true);
        pdf.writeValue(12, 4, true);

        pdf.writeValue(state, 4, true); // state
    }
}
