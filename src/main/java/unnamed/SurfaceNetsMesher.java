/*
 * Builds the base class's indexed mesh with surface nets. build visits each grid cell and
 * classifies its eight corners by sign. A cell the surface crosses gets one vertex, placed at the
 * average of its edge crossing points, and each crossing edge from corner 0 adds a quad that joins
 * four neighbouring cell vertices. Two static tables, filled once, map corners to edges and corner
 * masks to crossing-edge masks. vertexCache holds the indices returned by addVertex for the
 * current and previous slice, so faces can reach cells behind.
 */
package unnamed;

import javax.vecmath.Point3f;

/**
 * Implementation of the surface nets algorithm (Gibson, 1999).
 */
@SuppressWarnings("unused")
public final class SurfaceNetsMesher extends MeshBuilder {
  
  /**
   * Citation metadata for the method, filled in by the static block below.
   */
  public static final Reference article = new Reference(ReferenceType.JOURNAL_ARTICLE);
  
  static {
    article.addAuthor(new Author("Sarah", "F", "Gibson"));
    article.setTitle("Constrained Elastic SurfaceNets: Generating Smooth Models from " +
                     "Binary Segmented Data");
    article.setPublisher("Mitsubishi Electric Research Laboratories");
    article.setYear(1999);
    article.setPages(1);
    article.setPageEnd(11);
  }
  
  /* Pairs of corner indices, one pair for each of the 12 cube edges. */
  private static final int[] edgeCornerPairs = new int[24];
  
  /**
   * Bit e of edgeMasks[m] is set when the two corners of edge e differ in corner mask m; m = 1
   * (only corner 0 negative) gives 7, edges 0 to 2.
   */
  private static final int[] edgeMasks = new int[256];
  
  static {
    // Corner bits are x = 1, y = 2, z = 4. The i <= p test keeps only pairs whose first corner
    // lacks the flipped bit, so each of the 12 edges appears once. Edges 0, 1 and 2 come out as
    // corner 0 to 1, 2 and 4: the x, y and z edges that build uses for faces.
    int index = 0;
    for (int i = 0; i < 8; i++) {
      for (int bit = 1; bit <= 4; bit <<= 1) {
        final int p = i ^ bit;
        if (i <= p) {
          edgeCornerPairs[index++] = i;
          edgeCornerPairs[index++] = p;
        }
      }
    }
    for (int mask = 0; mask < 256; mask++) {
      int edgeMask = 0;
      for (int i = 0; i < 24; i += 2) {
        final boolean bit0 = (mask & (1 << edgeCornerPairs[i])) != 0;
        final boolean bit1 = (mask & (1 << edgeCornerPairs[i + 1])) != 0;
        edgeMask |= (bit0 != bit1 ? 1 << (i >> 1) : 0);
      }
      edgeMasks[mask] = edgeMask;
    }
  }
  
  /**
   * Constructs a new surface nets mesher
   *
   * @param source the model source
   */
  public SurfaceNetsMesher(final VolumeGrid source) {
    super(source);
  }
  
  /**
   * Static, and grown in build to two cache slices when too small; it never shrinks.
   */
  private static int[] vertexCache = new int[1 << 12];
  
  /**
   * Creates a mesh using surface nets.
   */
  @Override
  protected final void build() {
    final float[] values = grid.getValues();
    final int[] dimensions = grid.getDimensions();
    int matrixIndex = 0;
    final int[] coordinates = new int[3];
    // Cache strides for x, y and z. The slice stride changes sign after every slice, so
    // subtracting it always reaches the other half of the cache.
    final int[] matrixSectionSizes = {1, dimensions[0] + 1, (dimensions[0] + 1) * (dimensions[1] + 1)};
    final float[] gridValues = new float[8];
    int vertexIndex;
    boolean previous = true;
    if ((matrixSectionSizes[2] << 1) > vertexCache.length) {
      vertexCache = new int[matrixSectionSizes[2] << 1];
    }
    coordinates[2] = 0;
    while (coordinates[2] < dimensions[2] - 1) {
      // Starts one row and one column into the current half of the cache, so the -1 neighbours
      // read for faces stay in range; previous alternates the half.
      vertexIndex = 1 + (dimensions[0] + 1) * (1 + (previous ? 1 : 0) * (dimensions[1] + 1));
      coordinates[1] = 0;
      while (coordinates[1] < dimensions[1] - 1) {
        coordinates[0] = 0;
        while (coordinates[0] < dimensions[0] - 1) {
          int cornerIndex = 0;
          int edgeMask = 0;
          int gridCompoundIndex = matrixIndex;
          // Fills cornerIndex with x in bit 0, y in bit 1 and z in bit 2, matching
          // edgeCornerPairs; a value below zero sets the bit, so zero counts as outside.
          for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
              for (int k = 0; k < 2; k++) {
                final float gridValue = values[gridCompoundIndex++];
                gridValues[cornerIndex] = gridValue;
                edgeMask |= (gridValue < 0.0f ? 1 << cornerIndex : 0);
                cornerIndex++;
              }
              gridCompoundIndex += (dimensions[0] - 2);
            }
            gridCompoundIndex += (dimensions[0] * (dimensions[1] - 2));
          }
          if (edgeMask != 0 && edgeMask != 255) {
            edgeMask = edgeMasks[edgeMask];
            // sum edge intersections
            final float[] position = new float[6];
            int totalEdges = 0;
            for (int edgeIndex = 0; edgeIndex < 12; edgeIndex++) {
              if ((edgeMask & (1 << edgeIndex)) != 0) {
                totalEdges++;
                final int index0 = edgeCornerPairs[edgeIndex << 1];
                final int index1 = edgeCornerPairs[(edgeIndex << 1) + 1];
                final float d1 = gridValues[index0];
                final float d2 = gridValues[index1];
                float mu;
                // mu = d1 / (d1 - d2) is the zero crossing measured from index0; d1 = -1 and d2 =
                // 3 give 0.25.
                if (Math.abs(mu = d1 - d2) > 1e-06) {
                  mu = d1 / mu;
                  for (int axis = 0, bit = 1; axis < 3; axis++, bit <<= 1) {
                    final boolean bit0 = (index0 & bit) != 0;
                    final boolean bit1 = (index1 & bit) != 0;
                    if (bit0 != bit1) {
                      position[axis] += (bit0 ? 1.0 - mu : mu);
                    } else {
                      position[axis] += (bit0 ? 1 : 0);
                    }
                  }
                }
              }
            }
            // add vertex
            float scale = 1.0f / totalEdges;
            // Cell corner plus the mean crossing point: crossings (0.25,0,0) and (0,0.5,0) in cell
            // (2,3,4) give (2.125,3.25,4).
            for (int axis = 0; axis < 3; axis++) {
              position[axis] = coordinates[axis] + scale * position[axis];
            }
            vertexCache[vertexIndex] = addVertex(new Point3f(position));
            // add faces
            for (int bit = 1, axis = 0; axis < 3; axis++, bit <<= 1) {
              if ((edgeMask & bit) != 0) {
                final int axisLeft = (axis + 1) % 3;
                final int axisRight = (axis + 2) % 3;
                // Cells on the zero face of either other axis have no neighbours behind them, so
                // they add no quad.
                if (coordinates[axisLeft] != 0 && coordinates[axisRight] != 0) {
                  final int deltaLeft = matrixSectionSizes[axisLeft];
                  final int deltaRight = matrixSectionSizes[axisRight];
                  // The sign of corner 0 picks the winding, so normals face the same way whichever
                  // side is negative.
                  if ((gridValues[0] < 0.0f)) {
                    indices.add(vertexCache[vertexIndex]);
                    indices.add(vertexCache[vertexIndex - deltaLeft]);
                    indices.add(vertexCache[vertexIndex - deltaLeft - deltaRight]);
                    indices.add(vertexCache[vertexIndex - deltaRight]);
                    indices.add(vertexCache[vertexIndex]);
                    indices.add(vertexCache[vertexIndex - deltaLeft - deltaRight]);
                  } else {
                    indices.add(vertexCache[vertexIndex]);
                    indices.add(vertexCache[vertexIndex - deltaRight]);
                    indices.add(vertexCache[vertexIndex - deltaLeft - deltaRight]);
                    indices.add(vertexCache[vertexIndex - deltaLeft]);
                    indices.add(vertexCache[vertexIndex]);
                    indices.add(vertexCache[vertexIndex - deltaLeft - deltaRight]);
                  }
                }
              }
            }
          }
          coordinates[0]++;
          matrixIndex++;
          vertexIndex++;
        }
        coordinates[1]++;
        matrixIndex++;
        vertexIndex += 2;
      }
      coordinates[2]++;
      // Skips the last row, landing on the first value of the next slice.
      matrixIndex += dimensions[0];
      previous = !previous;
      matrixSectionSizes[2] = -matrixSectionSizes[2];
    }
  }
  
}
