/*
 * Buffers a binary, record-based drawing format in memory and emits it in one write. Subclasses
 * create the buffer and graphics and write their records in begin and finish, using the helpers
 * here to append little- or big-endian fields to output. startDocument must come before any
 * record. endDocument copies everything from the start of the buffer up to its current position to
 * the stream and flushes it. setPosition lets a subclass move back to rewrite earlier fields, but
 * the position must be at the end of the data again when finish returns.
 */
package unnamed;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Collects the records of a binary drawing format in memory, counting records and object
 * handles, and writes them to the stream when the document ends. Bounds are in document units;
 * the records use device units, scale to a unit.
 */
public abstract class BlockSink {
	private final BufferedOutputStream stream;
	final Rectangle2D bounds;
	final double scale;
	final BlockSink sink = this;
	GrowableByteBuffer output;
	protected PdfGraphicsBase graphics;
	int recordStart;
	// the header and end records are always there
	int recordCount = 2;
	int handleCount;
	private Shape clipArea;

	protected BlockSink(final BufferedOutputStream stream, final Rectangle2D bounds, final int scale) {
		this.stream = stream;
		this.bounds = bounds;
		this.scale = scale;
	}

	public abstract PdfGraphicsBase createGraphics();

	public abstract void begin();

	public abstract void finish();

	public final void startDocument() {
		begin();
	}

	public final void endDocument() throws IOException {
		finish();
		// Only bytes up to the current position are written, so data past a position moved
		// backwards is dropped.
		stream.write(output.buffer.array(), 0, output.buffer.position());
		stream.flush();
	}

	/**
	 * Starts a record at the current position; every record after the header counts.
	 */
	final void beginRecord() {
		recordStart = output.buffer.position();
		// The record at offset 0 is the header, already counted in the starting value 2, so it is
		// not counted twice.
		if (recordStart > 0) {
			recordCount++;
		}
	}

	final void addHandle() {
		handleCount++;
	}

	/**
	 * Writes the low size bytes of value, least significant first when littleEndian is set.
	 */
	final void writeValue(final int value, final int size, final boolean littleEndian) {
		for (int i = 0; i < size; i++) {
			// Example: value 0x01020304 with size 2 writes 0x04 then 0x03 little-endian, and 0x03
			// then 0x04 big-endian; bytes above size are dropped.
			final int shift = 8 * (littleEndian ? i : size - 1 - i);
			output.putByte((byte) (value >>> shift));
		}
	}

	final void writeBytes(final byte[] bytes) {
		output.putBytes(bytes);
	}

	final void setPosition(final int position) {
		output.buffer.position(position);
	}

	/**
	 * A comment record (type 70) carrying the text as UTF-8, padded to four bytes.
	 */
	public final void writeComment(final String text) {
		final byte[] data = text.getBytes(StandardCharsets.UTF_8);
		// Rounds up to a multiple of four: 5 bytes become 8, 8 stays 8, 0 stays 0.
		final int padded = (data.length + 3) & ~3;
		beginRecord();
		writeValue(70, 4, true);
		// The size covers the three 4-byte fields (type, size, text length) plus the padded text,
		// for example 20 for 5 bytes of text.
		writeValue(12 + padded, 4, true);
		writeValue(padded, 4, true);
		writeBytes(data);
		// Zero bytes fill the gap from data.length up to padded.
		writeBytes(new byte[padded - data.length]);
	}

	final Shape getClipArea() {
		return clipArea;
	}

	final void setClipArea(final Shape clipArea) {
		this.clipArea = clipArea;
	}

	public static Rectangle2D getBounds(final Point2D[] points) {
		// Starts from a zero-size rectangle at the first point, so add only grows it to cover the
		// others; an empty array throws ArrayIndexOutOfBoundsException.
		final Rectangle2D r = new Rectangle2D.Double(points[0].getX(), points[0].getY(), 0, 0);
		for (final Point2D p : points) {
			r.add(p);
		}
		return r;
	}
}
