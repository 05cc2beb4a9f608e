/*
 * A dense matrix of doubles held as row arrays. Every operation except set builds and returns a
 * new matrix, while getData exposes the live rows. The flat-array constructors differ in layout:
 * float values are read column by column, double values row by row, and rotation relies on the
 * row-major one.
 */
package unnamed;

import javax.vecmath.Vector3f;

/**
 * Dense matrix of doubles, stored by rows. Used for 3D transforms (4x4), column vectors and the
 * linear algebra of layouts and canonical numbering.
 */
public class Matrix {
	/**
	 * Indexed data[row][column]; getColumnCount reads the first row, so all rows are taken to have
	 * the same length.
	 */
	protected final double[][] data;

	public Matrix(int rows, int columns) {
		this.data = new double[rows][columns];
	}

	/**
	 * Fills the matrix column by column from values, as GL lays matrices out; the column count is
	 * values.length / rows.
	 */
	public Matrix(float[] values, int rows) {
		this(rows, values.length / rows);
		// values[i] goes to row i % rows, column i / rows: with 16 values and 4 rows, values[1] is
		// row 1, column 0.
		for (int i = 0; i < values.length; i++)
			this.data[i % rows][i / rows] = values[i];
	}

	public Matrix(double[] values, int rows) {
		this(rows, values.length / rows);
		// Here values[i] goes to row i / columns, column i % columns, so with 16 values and 4 rows
		// values[1] is row 0, column 1.
		for (int i = 0; i < values.length; i++)
			this.data[i / getColumnCount()][i % getColumnCount()] = values[i];
	}

	public static Matrix identity(int rows, int columns) {
		Matrix m = new Matrix(rows, columns);
		for (int i = 0; i < Math.min(rows, columns); i++)
			m.data[i][i] = 1;
		return m;
	}

	/**
	 * 4x4 rotation by angle radians about axis (right-handed).
	 */
	public static Matrix rotation(Vector3f axis, double angle) {
		// A zero-length axis leaves x, y and z at 0, so the upper 3x3 block becomes cos(angle)
		// times the identity.
		double len = axis.length();
		double x = len == 0 ? 0 : axis.x / len, y = len == 0 ? 0 : axis.y / len, z = len == 0 ? 0 : axis.z / len;
		double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
		// Row-major: for axis z and angle π/2 the first rows are (0, -1, 0, 0) and (1, 0, 0, 0),
		// taking the column vector (1, 0, 0, 1) to (0, 1, 0, 1).
		return new Matrix(new double[] {
			t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0,
			t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0,
			t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0,
			0, 0, 0, 1 }, 4);
	}

	public final int getRowCount() {
		return data.length;
	}

	public final int getColumnCount() {
		return data.length == 0 ? 0 : data[0].length;
	}

	public final double get(int row, int column) {
		return data[row][column];
	}

	public final void set(int row, int column, double value) {
		data[row][column] = value;
	}

	/**
	 * The live rows of this matrix.
	 */
	public final double[][] getData() {
		return data;
	}

	public final Matrix copy() {
		Matrix m = new Matrix(getRowCount(), getColumnCount());
		for (int i = 0; i < data.length; i++)
			System.arraycopy(data[i], 0, m.data[i], 0, data[i].length);
		return m;
	}

	public final Matrix multiply(Matrix other) {
		if (getColumnCount() != other.getRowCount())
			throw new IllegalArgumentException("Matrix sizes do not match");
		Matrix m = new Matrix(getRowCount(), other.getColumnCount());
		for (int i = 0; i < getRowCount(); i++)
			for (int j = 0; j < other.getColumnCount(); j++) {
				double sum = 0;
				for (int k = 0; k < getColumnCount(); k++)
					sum += data[i][k] * other.data[k][j];
				m.data[i][j] = sum;
			}
		return m;
	}

	public final Matrix scale(double factor) {
		Matrix m = copy();
		for (double[] row : m.data)
			for (int j = 0; j < row.length; j++)
				row[j] *= factor;
		return m;
	}

	/**
	 * Rows r0..r1 and columns c0..c1, both inclusive.
	 */
	public final Matrix submatrix(int r0, int r1, int c0, int c1) {
		Matrix m = new Matrix(r1 - r0 + 1, c1 - c0 + 1);
		for (int i = r0; i <= r1; i++)
			for (int j = c0; j <= c1; j++)
				m.data[i - r0][j - c0] = data[i][j];
		return m;
	}

	public final Matrix transpose() {
		Matrix m = new Matrix(getColumnCount(), getRowCount());
		for (int i = 0; i < getRowCount(); i++)
			for (int j = 0; j < getColumnCount(); j++)
				m.data[j][i] = data[i][j];
		return m;
	}

	/**
	 * Gauss-Jordan elimination with partial pivoting.
	 */
	public final Matrix inverse() {
		int n = getRowCount();
		// Works on a copy, so this matrix is unchanged; the row count is taken as the size, so the
		// matrix is assumed square.
		Matrix a = copy(), inv = identity(n, n);
		for (int col = 0; col < n; col++) {
			// Partial pivoting takes the row at or below col with the largest absolute entry; only
			// an exact zero is reported as singular.
			int pivot = col;
			for (int r = col + 1; r < n; r++)
				if (Math.abs(a.data[r][col]) > Math.abs(a.data[pivot][col]))
					pivot = r;
			if (a.data[pivot][col] == 0)
				throw new ArithmeticException("Matrix is singular");
			// Rows are swapped in both a and inv so inv keeps recording the row operations; [[0,
			// 1], [1, 0]] needs just this swap and is its own inverse.
			double[] t = a.data[col]; a.data[col] = a.data[pivot]; a.data[pivot] = t;
			t = inv.data[col]; inv.data[col] = inv.data[pivot]; inv.data[pivot] = t;
			double p = a.data[col][col];
			for (int j = 0; j < n; j++) {
				a.data[col][j] /= p;
				inv.data[col][j] /= p;
			}
			for (int r = 0; r < n; r++)
				if (r != col && a.data[r][col] != 0) {
					double f = a.data[r][col];
					for (int j = 0; j < n; j++) {
						a.data[r][j] -= f * a.data[col][j];
						inv.data[r][j] -= f * inv.data[col][j];
					}
				}
		}
		return inv;
	}
}
