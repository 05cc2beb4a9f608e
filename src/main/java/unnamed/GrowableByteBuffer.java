/*
 * Wraps a heap ByteBuffer that is swapped for one of double capacity whenever a write would reach
 * the current capacity.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class GrowableByteBuffer {
	private int capacity = 524288;

	public ByteBuffer buffer;

	public final void putBytes(byte[] bytes) {
		// The >= test grows the buffer even when the bytes would fit exactly; for example, at
		// position 524280 an 8-byte write first doubles capacity to 1048576.
		while (buffer.position() + bytes.length >= capacity)
			grow(buffer.position());
		buffer.put(bytes);
	}

	public final void putByte(byte btiii) {
		if (buffer.position() + 1 >= capacity)
			grow(buffer.position());
		buffer.put(btiii);
	}

	private void grow(int pos) {
		capacity <<= 1;
		ByteBuffer newBuffer = ByteBuffer.allocate(capacity);
		// Copies the whole old backing array, then restores the write position that put moved to
		// the old capacity.
		newBuffer.put(buffer.array());
		buffer = newBuffer;
		buffer.position(pos);
	}

	public GrowableByteBuffer(int capacity) {
		buffer = ByteBuffer.allocate(524288);
	}
}
