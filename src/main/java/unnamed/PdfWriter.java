/*
 * Builds the output as a series of typed records, each headed by a type int and a length int;
 * readStrings reads that length as counting the 8 header bytes. The constructor wires the helper
 * writers, which all write through this object, creates the shared objects map and the buffer, and
 * opens the first record. begin writes a placeholder header and the page-rectangle path, and the
 * graphics from createGraphics adds drawing records. finish writes the end-of-file record and
 * rewrites the header with the final byte count. readStrings scans such a stream for type-70
 * records and decodes their text.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class PdfWriter extends BlockSink {
    private final PdfStateWriter stateWriter;
    private final PdfPageWriter pageWriter;
    private final PdfPathWriter pathWriter;
    private final PdfObjectRegistry objectRegistry;
    private final PdfTextWriter textWriter;
    private final PdfPaintWriter paintWriter;
    private final PdfResources resourceWriter;

    /**
     * Id-to-object map shared by PdfObjectRegistry and PdfGraphics2D; both take the lowest free
     * key from 1, so ids stay unique across the two.
     */
    final HashMap objects;

    public PdfWriter(final BufferedOutputStream s, final Rectangle2D bounds) {
        super(s, bounds, 30);

        // The helpers here only store this writer, so they can be built before objects and output
        // are assigned below; the section objects are not kept.
        new PdfObjectsSection(this);
        stateWriter = new PdfStateWriter(this);
        new PdfPagesSection(this);
        pageWriter = new PdfPageWriter(this);
        pathWriter = new PdfPathWriter(this);
        new PdfFontsSection(this);
        objectRegistry = new PdfObjectRegistry(this);
        textWriter = new PdfTextWriter(this);
        new PdfImagesSection(this);
        paintWriter = new PdfPaintWriter(this);
        resourceWriter = new PdfResources(this);

        new PdfWriterPart(this);

        objects = new HashMap();
        // The buffer starts at 0x00080000 (524288) bytes.
        output = new GrowableByteBuffer(0x00080000);

        // The constructor itself opens a record and a handle, ahead of anything begin writes.
        beginRecord();
        addHandle();
    }

    @Override
    public PdfGraphicsBase createGraphics() {
        // One graphics per writer: the first call builds it, which writes its state and color
        // records at that point in the stream, and later calls return the same instance.
        if (graphics == null) {
            graphics = new PdfGraphics2D(this);
        }

        return graphics;
    }

    @Override
    public void finish() {
        // Ids 2 and 1 go to setLeading, newest first; from an empty map these are the first two
        // ids handed out, which a first PdfGraphics2D takes for its clip state and starting color.
        textWriter.setLeading(2);
        textWriter.setLeading(1);

        // end-of-file record
        writeValue(14, 4, true);
        // Type 14 is the record readStrings stops at; its length 20 covers the header and the
        // three ints 0, 16 and 20.
        writeValue(20, 4, true);
        writeValue(0, 4, true);
        writeValue(16, 4, true);
        writeValue(20, 4, true);

        // rewrite the header at the start once the total size is known
        final int position = output.buffer.position();
        output.buffer.position(0);
        // recordStart is reset along with the buffer position, so the rewritten header is treated
        // as a record at offset 0.
        recordStart = 0;
        // The header must take the same bytes as the placeholder from begin, or it would overwrite
        // the records after it.
        pageWriter.writePageInfo(position, null);
        setPosition(position);
    }

    @Override
    public void begin() {
        // Writes the header with 0 in place of the byte count that finish fills in later.
        pageWriter.writePageInfo(0, null);

        final Rectangle2D rect = new Rectangle2D.Double();
        // The page rectangle is the bounds scaled by scale: with bounds (0, 0, 100, 50) and scale
        // 2 it is (0, 0, 200, 100), and the path below runs from (0, 0) to (200, 0), (200, 100),
        // (0, 100) and back to (0, 0).
        rect.setFrame(bounds.getMinX() * scale, bounds.getMinY() * scale, bounds.getWidth() * scale, bounds.getHeight() * scale);

        // Same record order as appendShape: 59, moveTo, the path, 61, 60.
        paintWriter.beginClipping();

        resourceWriter.moveTo(new PdfPoint(rect.getMinX(), rect.getMinY()));

        pathWriter.writeRectPath(new PdfRectangle(rect), new PdfPoint[] {
            new PdfPoint(rect.getMaxX(), rect.getMinY()),
            new PdfPoint(rect.getMaxX(), rect.getMaxY()),
            new PdfPoint(rect.getMinX(), rect.getMaxY()),
            new PdfPoint(rect.getMinX(), rect.getMinY()),
        });

        paintWriter.endClipping();

        paintWriter.strokePath();

        stateWriter.setStateFlag(0x05);

        beginRecord();
        writeValue(18, 4, true);
        writeValue(12, 4, true);
        writeValue(2, 4, true);
    }

    public PdfStateWriter getStateWriter() {
        return stateWriter;
    }

    public PdfPathWriter getPathWriter() {
        return pathWriter;
    }

    public PdfObjectRegistry getObjectRegistry() {
        return objectRegistry;
    }

    public PdfTextWriter getTextWriter() {
        return textWriter;
    }

    public PdfPaintWriter getPaintWriter() {
        return paintWriter;
    }

    public PdfResources getResourceWriter() {
        return resourceWriter;
    }

    /**
     * Collects the UTF-8 text of each type-70 record up to the first type-14 record, skipping all
     * others; on a truncated stream, a negative length or an IOException it returns what it has so
     * far.
     */
    public static ArrayList readStrings(final BufferedInputStream stream) {
        final ArrayList result = new ArrayList();
        try {
            // preb takes the 4 bytes that open a type-70 body and are not part of the text.
            final byte[] preb = new byte[4];

            int header = 0;
            while ((header != 14)) {
                byte[] part = readBytes(stream, 4);
                if (part.length < 4) {
                    return result;
                }
                // Type and length are decoded through ByteUtil.reorder with the flag true, the
                // same flag writeValue is given when writing.
                header = ByteUtil.toInt(part);
                header = ByteUtil.reorder(header, true);

                part = readBytes(stream, 4);
                if (part.length < 4) {
                    return result;
                }
                int len = ByteUtil.toInt(part);
                len = ByteUtil.reorder(len, true);
                // The length counts its own 8 header bytes, which are already consumed.
                len -= 8;

                // Example: a type-70 record of length 20 leaves len 12, so 4 bytes go to preb and
                // the next 8 bytes become the string.
                if (header == 70) {
                    if (len < 4) {
                        return result;
                    }

                    stream.read(preb);

                    // readBytes may return fewer bytes at end of stream; the shorter text is still
                    // added.
                    final byte[] bytes = readBytes(stream, len - 4);

                    result.add(new String(bytes, "UTF-8"));
                }
                else {
                    // A type-14 record also takes this branch, so its body is skipped before the
                    // loop ends.
                    if (len < 0) {
                        return result;
                    }

                    skipBytes(stream, len);
                }
            }
        }
        catch (final IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads up to len bytes in 8192-byte chunks and stops early at end of stream, so the array can
     * be shorter; callers check its length. len must not be negative, or the ByteArrayOutputStream
     * constructor throws.
     */
    private static byte[] readBytes(final BufferedInputStream stream, final int len) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        final byte[] chunk = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            final int n = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            if (n < 0) {
                break;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * skip may skip fewer bytes than asked, so it loops; it stops once skip reports no progress,
     * leaving the rest unskipped without error.
     */
    private static void skipBytes(final BufferedInputStream stream, final long len) throws IOException {
        long remaining = len;
        while (remaining > 0) {
            final long n = stream.skip(remaining);
            if (n <= 0) {
                break;
            }
            remaining -= n;
        }
    }

}
