/*
 * Diagonalizes a symmetric matrix by repeated Jacobi rotations, collecting the rotations into an
 * eigenvector matrix, and then sorts the diagonal. The constructor does all the work at once: it
 * zeroes off-diagonal entries pair by pair until they are negligible, then orders the results. The
 * getters hand back the stored array and matrix as they are.
 */
package unnamed;

/**
 * Eigenvalues and eigenvectors of a symmetric matrix by cyclic Jacobi rotations. Eigenvalues come
 * in ascending order; column k of the eigenvector matrix belongs to eigenvalue k.
 */
public final class EigenSolver {
	private final double[] eigenvalues;
	private final Matrix eigenvectors;

	public EigenSolver(Matrix symmetric) {
		int n = symmetric.getRowCount();
		double[][] a = symmetric.copy().getData();
		Matrix v = Matrix.identity(n, n);
		double[][] vd = v.getData();
		// Runs at most 100 sweeps over all pairs p < q. It stops early once the squared
		// off-diagonal sum drops below 1e-22, which means an off-diagonal norm under 1e-11.
		for (int sweep = 0; sweep < 100; sweep++) {
			double off = 0;
			for (int p = 0; p < n; p++)
				for (int q = p + 1; q < n; q++)
					off += a[p][q] * a[p][q];
			if (off < 1e-22)
				break;
			for (int p = 0; p < n; p++)
				for (int q = p + 1; q < n; q++) {
					// Skips entries that are already negligible, so theta below never divides by a
					// near-zero value.
					if (Math.abs(a[p][q]) < 1e-300)
						continue;
					// t is the smaller root of t² + 2θt − 1 = 0, which keeps the rotation within
					// 45°. When θ is 0, signum gives 0, so t is forced to 1. For example, diagonal
					// 1 and 1 with off-diagonal 0.5 give θ = 0, t = 1 and c = s ≈ 0.7071; the
					// rotated diagonal becomes 0.5 and 1.5, and the off-diagonal becomes 0.
					double theta = (a[q][q] - a[p][p]) / (2 * a[p][q]);
					double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
					if (theta == 0)
						t = 1;
					double c = 1 / Math.sqrt(t * t + 1), s = t * c;
					// The column pass and then the row pass together form Jᵀ·a·J. Only after both
					// passes is a[p][q] zero and the matrix symmetric again.
					for (int k = 0; k < n; k++) {
						double akp = a[k][p], akq = a[k][q];
						a[k][p] = c * akp - s * akq;
						a[k][q] = s * akp + c * akq;
					}
					for (int k = 0; k < n; k++) {
						double apk = a[p][k], aqk = a[q][k];
						a[p][k] = c * apk - s * aqk;
						a[q][k] = s * apk + c * aqk;
					}
					// Applies the same rotation to the columns of v. Its column p and column q
					// stay the eigenvectors of the diagonal entries p and q.
					for (int k = 0; k < n; k++) {
						double vkp = vd[k][p], vkq = vd[k][q];
						vd[k][p] = c * vkp - s * vkq;
						vd[k][q] = s * vkp + c * vkq;
					}
				}
		}
		// Sorts the indices, not the values, so that each eigenvalue and its column of vd move
		// together. Column k of the result is column order[k] of vd.
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++)
			order[i] = i;
		java.util.Arrays.sort(order, new java.util.Comparator<Integer>() {
			public int compare(Integer x, Integer y) {
				return Double.compare(a[x][x], a[y][y]);
			}
		});
		eigenvalues = new double[n];
		eigenvectors = new Matrix(n, n);
		for (int k = 0; k < n; k++) {
			eigenvalues[k] = a[order[k]][order[k]];
			for (int i = 0; i < n; i++)
				eigenvectors.set(i, k, vd[i][order[k]]);
		}
	}

	public double[] getEigenvalues() {
		return eigenvalues;
	}

	public Matrix getEigenvectors() {
		return eigenvectors;
	}
}
