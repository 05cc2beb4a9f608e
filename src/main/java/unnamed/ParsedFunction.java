/*
 * Samples a parsed function on a 41-point cube grid when it is built, which takes 68,921
 * evaluations.
 */
package unnamed;

/**
 * A function of x, y and z sampled on a cube grid from -RANGE to RANGE on each axis; its surface is
 * where the function is zero.
 */
public final class ParsedFunction extends VolumeGrid {
	private static final int SIZE = 41;
	private static final float RANGE = 5f;

	public ParsedFunction(FunctionParser parser) {
		super(new int[] { SIZE, SIZE, SIZE }, axis(), axis(), axis());
		for (int z = 0; z < SIZE; z++)
			for (int y = 0; y < SIZE; y++)
				for (int x = 0; x < SIZE; x++)
					values[x + SIZE * (y + SIZE * z)] = (float) parser.evaluate(position(0, x), position(1, y), position(2, z));
	}

	private static Axis axis() {
		// 41 points over 10 units give a spacing of 0.25.
		float scale = 2 * RANGE / (SIZE - 1);
		return new Axis(-RANGE + scale, scale);
	}
}
