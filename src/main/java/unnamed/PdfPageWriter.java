/*
 * Writes the type-1 header record, length 108, that opens the stream: scaled and unscaled page
 * bounds, fixed marker ints, the value passed as pages, the writer's record and handle counts, and
 * two sizes. A trailer of three zeros and a page box follow it. PdfWriter.begin calls it with 0,
 * and finish calls it again at offset 0 with the total byte count.
 */
package unnamed;

import java.awt.geom.Rectangle2D;

public final class PdfPageWriter {
    private final PdfWriter pdf;

    public PdfPageWriter(final PdfWriter pdf) {
        this.pdf = pdf;
    }

    public void writePageInfo(final int pages, final String creator) {
        pdf.beginRecord();

        pdf.writeValue(1, 4, true);
        pdf.writeValue(108, 4, true); // len

        final PdfJunk list = new PdfJunk();

        final Rectangle2D bounds = new Rectangle2D.Double();
        bounds.setFrame(pdf.bounds.getMinX() * pdf.scale, pdf.bounds.getMinY() * pdf.scale, pdf.bounds.getWidth() * pdf.scale, pdf.bounds.getHeight() * pdf.scale);
        list.addChild(new PdfRectangle(bounds));

        list.addChild(new PdfRectangle((int) Math.round(pdf.bounds.getMinX() * 35.27777777777778),
                (int) Math.round(pdf.bounds.getMinY() * 35.27777777777778),
                (int) Math.round(pdf.bounds.getMaxX() * 35.27777777777778),
                (int) Math.round(pdf.bounds.getMaxY() * 35.27777777777778)));
        list.addInt(1179469088);

        list.addInt(0x00010000);

        list.addInt(pages);
        // recordCount and handleCount are read when this runs, so only the call from finish
        // records the final totals.
        list.addInt(pdf.recordCount);
        list.addInt(pdf.handleCount);

        list.addInt(0);
        list.addInt(0);
        list.addInt(0);
        list.addInt(0);

        list.addChild(new PdfSize((int) bounds.getWidth(), (int) bounds.getHeight()));

        // scale cancels out: with width 200 and scale 2 the scaled width is 400, ratio is
        // 35.27777777777778 / 200, and the size is round(70.56) = 71.
        final double ratio = 35.27777777777778 / (100.0 * pdf.scale);
        list.addChild(new PdfSize((int) Math.round(bounds.getWidth() * ratio), (int) Math.round(bounds.getHeight() * ratio)));

        list.writeTo(pdf.sink, true);

        final PdfTrailer trailer = new PdfTrailer();
        trailer.addInt(0);
        trailer.addInt(0);
        trailer.addInt(0);
        trailer.writeTo(pdf.sink, true);

        final PdfPageBox box = new PdfPageBox();
        box.addInt((int) Math.round(pdf.bounds.getWidth() * pdf.scale * 352.77777777777777));
        box.addInt((int) Math.round(pdf.bounds.getHeight() * pdf.scale * 352.77777777777777));
        box.writeTo(pdf.sink, true);
    }

}
