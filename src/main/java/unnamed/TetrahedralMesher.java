/*
 * Builds the base class's indexed mesh by splitting each grid cell into the six tetrahedra of
 * tetraFaces. build reads a cell's eight corner values. For each tetrahedron, a 4-bit mask of its
 * negative corners selects one of three outcomes: one triangle, a quad written as two triangles,
 * or nothing. Each triangle corner comes from edgeVertex, which interpolates the zero point along
 * a tetrahedron edge and registers it through addVertex. Because addVertex merges positions,
 * neighbouring tetrahedra and cells share vertices.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * Implementation of the tetrahedral meshing algorithm (Doi and Koide, 1991)
 */
@SuppressWarnings("unused")
public final class TetrahedralMesher extends MeshBuilder {
  
  /**
   * Citation metadata for the method, filled in by the static block below.
   */
  public static final Reference article = new Reference(ReferenceType.JOURNAL_ARTICLE);
  
  static {
    article.addAuthor(new Author("Doi", "Akio"));
    article.addAuthor(new Author("Akio", "Koide"));
    article.setTitle(
      "An efficient method of triangulating equi-valued surfaces by using tetrahedral cells");
    article.setPublisher("IEICE TRANSACTIONS on Information and Systems");
    article.setYear(1991);
    article.setPageStart(74);
    article.setPages(214);
    article.setPageEnd(224);
  }
  
  /**
   * Constructs a new instance using a model source
   *
   * @param source the model source
   */
  public TetrahedralMesher(VolumeGrid source) {
    super(source);
  }
  
  /**
   * Corner numbering for this mesher: 0 to 3 run around the bottom face and 4 to 7 around the top,
   * each as x, y, z cell offsets. This differs from the bit order in SurfaceNetsMesher.
   */
  private final static int[][] cornerOffsets = {
      {0, 0, 0},
      {1, 0, 0},
      {1, 1, 0},
      {0, 1, 0},
      {0, 0, 1},
      {1, 0, 1},
      {1, 1, 1},
      {0, 1, 1}
  };
  /**
   * Six tetrahedra, each given as four indices into cornerOffsets; the order within a row sets how
   * the emitted triangles wind.
   */
  private final static int[][] tetraFaces = {
      {0, 2, 3, 7},
      {0, 6, 2, 7},
      {0, 4, 6, 7},
      {0, 6, 1, 2},
      {0, 1, 6, 4},
      {5, 6, 1, 4}
  };
  
  /**
   * Returns the mesh index of the point at cell position + p1 + mu * (p2 - p1), with mu = d1 / (d1
   * - d2). For d1 = -2 and d2 = 2, mu is 0.5, the edge midpoint. When the values differ by 1e-06
   * or less, mu keeps the raw difference, so the point lies at or very near corner i1.
   */
  private int edgeVertex(final float[] values, final int[] position, final int i1, final int i2) {
    final float d1 = values[i1];
    final float d2 = values[i2];
    final int[] p1 = cornerOffsets[i1];
    final int[] p2 = cornerOffsets[i2];
    final float[] p = {position[0], position[1], position[2]};
    float mu = (d1 - d2);
    if (Math.abs(mu) > 1e-06) {
      mu = d1 / mu;
    }
    for (int i = 0; i < 3; i++) {
      p[i] += p1[i] + mu * (p2[i] - p1[i]);
    }
    // addVertex maps the point into grid space. It returns an existing index when a vertex lies
    // within 0.001 on every axis, so the same edge reached from another tetrahedron or cell gives
    // the same index.
    return addVertex(new Point3f(p));
  }
  
  @Override
  protected final void build() {
    final float[] values = grid.getValues();
    final int[] dimensions = grid.getDimensions();
    int matrixIndex = 0;
    final float[] gridValues = new float[8];
    int[] coordinates = new int[3];
    coordinates[2] = 0;
    // Cells stop at dimensions - 2 on each axis, since each cell reads the next value along x, y
    // and z.
    while (coordinates[2] < dimensions[2] - 1) {
      coordinates[1] = 0;
      while (coordinates[1] < dimensions[1] - 1) {
        coordinates[0] = 0;
        while (coordinates[0] < dimensions[0] - 1) {
          for (int i = 0; i < 8; i++) {
            // Values are laid out with x fastest, then y, then z, so offset (ox, oy, oz) adds ox +
            // dimensions[0] * (oy + dimensions[1] * oz).
            gridValues[i] = values[matrixIndex +
                                   cornerOffsets[i][0] +
                                   dimensions[0] * (cornerOffsets[i][1] + dimensions[1] *
                                                                          cornerOffsets[i][2])];
          }
          final int[][] faces = tetraFaces;
          for (int i = 0; i < 6; i++) {
            final int[] face = faces[i];
            // Bit n of index is set when corner face[n] is negative; zero counts as outside. Masks
            // 0 and 15 match no case and emit nothing.
            int index = 0;
            // @formatter:off
            if (gridValues[face[0]] < 0.0f) index |= 0x01;
            if (gridValues[face[1]] < 0.0f) index |= 0x02;
            if (gridValues[face[2]] < 0.0f) index |= 0x04;
            if (gridValues[face[3]] < 0.0f) index |= 0x08;
            // @formatter:on
            switch (index) {
              // One negative corner: a single triangle across the three edges leaving it.
              case 1:
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[3]));
                break;
              case 2:
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[0]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[2]));
                break;
              case 4:
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[0]));
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[3]));
                break;
              case 8:
                indices.add(edgeVertex(gridValues, coordinates, face[3], face[0]));
                indices.add(edgeVertex(gridValues, coordinates, face[3], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[3], face[1]));
                break;
              // One non-negative corner: the same triangle as the matching single-negative case
              // with its last two vertices swapped, so it faces the other way.
              case 14:
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[2]));
                break;
              case 13:
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[0]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[3]));
                break;
              case 11:
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[0]));
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[1]));
                break;
              case 7:
                indices.add(edgeVertex(gridValues, coordinates, face[3], face[0]));
                indices.add(edgeVertex(gridValues, coordinates, face[3], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[3], face[2]));
                break;
              // Two negative corners: four edge points form a quad. Argument order across the
              // paired masks reverses the winding.
              case 3:
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[3]));
                // After four adds, size - 4 is v0; after the fifth, size - 3 is v2, giving
                // triangles (v0, v1, v2) and (v3, v0, v2).
                indices.add(indices.get(indices.size() - 4));
                indices.add(indices.get(indices.size() - 3));
                break;
              case 12:
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[2]));
                indices.add(indices.get(indices.size() - 4));
                indices.add(indices.get(indices.size() - 3));
                break;
              case 6:
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[3]));
                indices.add(indices.get(indices.size() - 4));
                indices.add(indices.get(indices.size() - 3));
                break;
              case 9:
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[2]));
                indices.add(indices.get(indices.size() - 4));
                indices.add(indices.get(indices.size() - 3));
                break;
              case 5:
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[2]));
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[3]));
                indices.add(indices.get(indices.size() - 4));
                indices.add(indices.get(indices.size() - 3));
                break;
              case 10:
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[1]));
                indices.add(edgeVertex(gridValues, coordinates, face[0], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[2], face[3]));
                indices.add(edgeVertex(gridValues, coordinates, face[1], face[2]));
                indices.add(indices.get(indices.size() - 4));
                indices.add(indices.get(indices.size() - 3));
                break;
            }
          }
          coordinates[0]++;
          matrixIndex++;
        }
        coordinates[1]++;
        // Skips the last x value of the row, which starts no cell.
        matrixIndex++;
      }
      coordinates[2]++;
      // Skips the last row so matrixIndex lands on the first value of the next slice.
      matrixIndex += dimensions[0];
    }
  }
  
}
