package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class GrowableByteBufferTest {
	@Test
	public void growsPastItsCapacityAndKeepsWhatWasWritten() {
		GrowableByteBuffer buffer = new GrowableByteBuffer(16);
		byte[] block = new byte[300000];
		Arrays.fill(block, (byte) 7);
		buffer.putBytes(block);
		buffer.putByte((byte) 9);
		buffer.putBytes(block);
		assertEquals(600001, buffer.buffer.position());
		byte[] written = Arrays.copyOf(buffer.buffer.array(), 600001);
		assertEquals(9, written[300000]);
		assertArrayEquals(block, Arrays.copyOfRange(written, 300001, 600001));
	}
}
