/*
 * Fixed-size record of slots whose kinds come from the tags array: -1 slots hold raw bytes, -2
 * slots hold a nested NodeBuffer, and any other tag marks a value written with that tag. writeTo
 * walks the slots in order and recurses into children.
 */
package unnamed;

public class NodeBuffer {

	private final int[] tags;

	private final int[] values;

	private final byte[][] bytes;

	private final NodeBuffer[] children;

	private int count = 0;

	public final void writeTo(BlockSink sink, boolean alignment) {
		for (int i = 0; i < tags.length; i++) {
			if (tags[i] == -1 && bytes[i] != null) {
				sink.writeBytes(bytes[i]);
			} else if (tags[i] == -2) {
				if (children[i] != null) {
					children[i].writeTo(sink, alignment);
				}
			} else {
				sink.writeValue(
						values[i],
						tags[i],
						alignment);
			}
		}
	}

	public final void addChild(NodeBuffer newItem) {
		// addChild and addInt share one counter, so each call fills the next slot whatever its
		// kind; callers must add items in tag order and never more than tags.length of them.
		children[count++] = newItem;
	}

	public final void addInt(int value) {
		values[count++] = value;
	}

	public NodeBuffer(int[] dimensions) {
		tags = dimensions;
		values = new int[dimensions.length];
		// Each bytes slot starts as a zero-length array rather than null.
		bytes = new byte[dimensions.length][0];
		children = new NodeBuffer[dimensions.length];
	}
}
