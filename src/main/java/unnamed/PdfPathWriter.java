/*
 * Writes the two path records that appendShape and begin use: type 5 for a curve with three points
 * and type 6 for four corners, each holding bounds, a point count and the points.
 */
package unnamed;

public final class PdfPathWriter {
    private final PdfWriter pdf;

    public PdfPathWriter(final PdfWriter pdf) {
        this.pdf = pdf;
    }

    public void writeCurvePath(final PdfRectangle bounds, final PdfPoint[] q) {
        pdf.beginRecord();

        pdf.writeValue(5, 4, true); //set curve path token
        pdf.writeValue(52, 4, true); //size

        bounds.writeTo(pdf.sink, true);

        pdf.writeValue( 3, 4, true);
        // Only the first three points are written; a shorter array throws
        // ArrayIndexOutOfBoundsException after the header is already out.
        for(int i = 0; i < 3; i++) {
            final PdfPoint go = q[i];
            go.writeTo(pdf.sink, true);
        }
    }

    public void writeRectPath(final PdfRectangle bounds, final PdfPoint[] corners) {
        pdf.beginRecord();

        pdf.writeValue(6, 4, true);
        pdf.writeValue(60, 4, true); //size

        bounds.writeTo(pdf.sink, true);

        pdf.writeValue( 4, 4, true);
        for(int i = 0; i < 4; i++) {
            final PdfPoint go = corners[i];
            go.writeTo(pdf.sink, true);
        }
    }

}
