/*
 * Holds a flat value array sized to the product of the three dimensions, plus one Axis per
 * direction. The position method uses these axes to turn grid indices into model coordinates.
 */
package unnamed;

/**
 * Scalar values on a regular 3D grid, x fastest: index = x + dimX * (y + dimY * z). The surface
 * lies where the values change sign. Grid index i on an axis stands at offset + (i - 1) * scale.
 */
public class VolumeGrid {

	/**
	 * Placement of one grid axis in model space.
	 */
	public static final class Axis {
		private final float offset, scale;

		public Axis(float offset, float scale) {
			this.offset = offset;
			this.scale = scale;
		}

		public float getOffset() {
			return offset;
		}

		public float getScale() {
			return scale;
		}
	}

	/**
	 * These fields are protected so subclasses can fill values using the index formula above.
	 */
	protected final int[] dimensions;
	protected final float[] values;
	private final Axis[] axes;

	public VolumeGrid(int[] dimensions, Axis x, Axis y, Axis z) {
		// The dimensions array is stored as given and not cloned.
		this.dimensions = dimensions;
		// The array starts zero-filled. For example, dimensions 4, 3, 2 give 24 values.
		this.values = new float[dimensions[0] * dimensions[1] * dimensions[2]];
		this.axes = new Axis[] { x, y, z };
	}

	public final int[] getDimensions() {
		return dimensions;
	}

	public final float[] getValues() {
		return values;
	}

	public final Axis getXAxis() {
		return axes[0];
	}

	public final Axis getYAxis() {
		return axes[1];
	}

	public final Axis getZAxis() {
		return axes[2];
	}

	/**
	 * Model-space position of grid index i on the given axis (0 x, 1 y, 2 z).
	 */
	public final float position(int axis, int i) {
		// Index 1, not 0, sits at the offset. For example, offset 2, scale 0.5 and i = 3 give 2 +
		// 2 * 0.5 = 3.
		return axes[axis].offset + (i - 1) * axes[axis].scale;
	}
}
