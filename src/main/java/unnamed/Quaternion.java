/*
 * Wraps Matrix as a single-column vector whose length is its row count.
 */
package unnamed;

/**
 * Column vector (an n x 1 Matrix), such as a homogeneous point (x, y, z, w) or a list of weights.
 */
public class Quaternion extends Matrix {

	public Quaternion(float[] values) {
		super(values, values.length);
	}

	/**
	 * Copies the first column of m.
	 */
	public Quaternion(Matrix m) {
		// Only column 0 of m is read, so any further columns are dropped.
		super(m.getRowCount(), 1);
		for (int i = 0; i < m.getRowCount(); i++)
			data[i][0] = m.get(i, 0);
	}

	public final int size() {
		return getRowCount();
	}

	public final double get(int i) {
		// Reads row i of the single column.
		return data[i][0];
	}
}
