/*
 * Turns a VolumeGrid into a cube mesh. build walks every grid point and asks addFace for each face
 * of a negative point that is not shared with another negative point. addFace adds four vertices
 * and six indices to the inherited lists.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * Blocky surface: every grid point with a negative value is a cube one grid step wide, and each
 * cube face that borders a non-negative point or the grid's edge becomes two triangles.
 */
public final class CubeMesher extends MeshBuilder {

	public CubeMesher(VolumeGrid grid) {
		super(grid);
	}

	@Override
	protected final void build() {
		final float[] values = grid.getValues();
		final int[] d = grid.getDimensions();
		final int[] p = new int[3];
		for (p[2] = 0; p[2] < d[2]; p[2]++)
			for (p[1] = 0; p[1] < d[1]; p[1]++)
				for (p[0] = 0; p[0] < d[0]; p[0]++) {
					// Values are stored with x varying fastest, at index x + dx*(y + dy*z); with
					// dimensions 4, 3, 2, point (1, 2, 1) is 1 + 4*(2 + 3*1) = 21.
					if (values[p[0] + d[0] * (p[1] + d[1] * p[2])] >= 0)
						continue;
					for (int axis = 0; axis < 3; axis++)
						for (int side = -1; side <= 1; side += 2) {
							int[] q = p.clone();
							q[axis] += side;
							// A neighbour outside the grid counts as non-negative, so cubes on the
							// border always get their outer faces.
							if (q[axis] >= 0 && q[axis] < d[axis] && values[q[0] + d[0] * (q[1] + d[1] * q[2])] < 0)
								continue;
							addFace(p, axis, side);
						}
				}
	}

	/**
	 * Two triangles on the face of the cube around p that points along side * axis, wound
	 * counter-clockwise as seen from outside.
	 */
	private void addFace(int[] p, int axis, int side) {
		// u and v are the other two axes in cyclic order; for the negative side the corners run in
		// reverse so that both faces wind outward.
		int u = (axis + 1) % 3, v = (axis + 2) % 3;
		int[][] corners = side > 0 ? new int[][] { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } }
			: new int[][] { { -1, -1 }, { -1, 1 }, { 1, 1 }, { 1, -1 } };
		int[] index = new int[4];
		for (int i = 0; i < 4; i++) {
			float[] c = { p[0], p[1], p[2] };
			c[axis] += side * 0.5f;
			c[u] += corners[i][0] * 0.5f;
			c[v] += corners[i][1] * 0.5f;
			index[i] = addVertex(new Point3f(c));
		}
		indices.add(index[0]);
		indices.add(index[1]);
		indices.add(index[2]);
		indices.add(index[0]);
		indices.add(index[2]);
		indices.add(index[3]);
	}
}
