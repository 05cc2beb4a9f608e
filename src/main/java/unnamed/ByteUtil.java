/*
 * Stateless helpers; an int read by toInt can be passed to reorder.
 */
package unnamed;

/**
 * Byte order helpers for the EMF records.
 */
public final class ByteUtil {
	private ByteUtil() {
	}

	/**
	 * The first four bytes as a big-endian int.
	 */
	public static int toInt(final byte[] b) {
		// Masking with 0xff stops sign extension; bytes 01 02 03 04 give 0x01020304.
		return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | b[3] & 0xff;
	}

	/**
	 * Swaps the byte order when asked, turning a little-endian value read big-endian around.
	 */
	public static int reorder(final int value, final boolean swap) {
		return swap ? Integer.reverseBytes(value) : value;
	}
}
