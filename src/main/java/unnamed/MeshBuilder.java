package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Generates a mesh from a model source.
 */
public abstract class MeshBuilder {
  
  protected final VolumeGrid grid;
  private ArrayList vertices;
  /**
   * Flat vertex indices, three per triangle. build must add them in whole triangles, or
   * buildTriangles reads past the end.
   */
  protected final ArrayList indices;
  private ArrayList triangles;
  
  /**
   * Creates a new mesh builder for a model source.
   *
   * @param grid the model source
   */
  public MeshBuilder(final VolumeGrid grid) {
    this.vertices = new ArrayList();
    this.indices = new ArrayList();
    this.triangles = new ArrayList();
    this.grid = grid;
  }
  
  /**
   * Adds a vertex to the mesh.
   *
   * @param vertex the vertex to add
   */
  protected final int addVertex(final Point3f vertex) {
    // Maps grid coordinates to model space as x * scale + offset - scale, so grid 1 lands on the
    // offset. For example, with scale 0.5 and offset 10, x = 3 gives 11. This changes the passed
    // point, which is then stored.
    vertex.x = vertex.x * grid.getXAxis().getScale() + grid.getXAxis().getOffset() -
               grid.getXAxis().getScale();
    vertex.y = vertex.y * grid.getYAxis().getScale() + grid.getYAxis().getOffset() -
               grid.getYAxis().getScale();
    vertex.z = vertex.z * grid.getZAxis().getScale() + grid.getZAxis().getOffset() -
               grid.getZAxis().getScale();
    int index = -1;
    // A point within 0.001 of a stored vertex on every axis reuses that vertex's index, which
    // joins triangles from neighbouring cells. The search is linear, so a build costs time
    // quadratic in the vertex count.
    for (int i = 0; i < vertices.size(); i++) {
      final Point3f p = ((Point3f) vertices.get(i));
      if (Math.abs(p.x - vertex.x) < 0.001f && Math.abs(p.y - vertex.y) < 0.001f &&
          Math.abs(p.z - vertex.z) < 0.001f) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      index = vertices.size();
      vertices.add(vertex);
    }
    return index;
  }
  
  /**
   * Rebuilds the mesh based on the data from the set {@link VolumeGrid}.
   */
  public final void rebuild() {
    // build only appends, so all three lists are cleared first. Triangles come back on the next
    // getVertices or getTriangleVertices.
    vertices.clear();
    indices.clear();
    triangles.clear();
    build();
  }
  
  /**
   * Implements the mesh building algorithm to be used. This method should call the methods
   * {@link #addVertex(javax.vecmath.Point3f)} and {@code indices.add()} to add vertices and create
   * triangles.
   */
  protected abstract void build();
  
  /**
   * Reads indices in threes. It runs only while triangles is empty.
   */
  private void buildTriangles() {
    for (int i = 0; i < indices.size(); i += 3) {
      final int a = (int) indices.get(i);
      final int b = (int) indices.get(i + 1);
      final int c = (int) indices.get(i + 2);
      final Triangle triangle = new Triangle(a, b, c);
      triangles.add(triangle);
    }
  }
  
  /**
   * The normal is (p1 - p0) x (p2 - p0), so it follows the winding. A zero-area triangle
   * normalizes to NaN and is stored as zero instead.
   */
  private void computeNormals(ArrayList smoothedVertices) {
    for (final Triangle triangle : (ArrayList<Triangle>) triangles) {
      final Point3f p0 = (Point3f) smoothedVertices.get(triangle.getA());
      final Point3f p1 = (Point3f) smoothedVertices.get(triangle.getB());
      final Point3f p2 = (Point3f) smoothedVertices.get(triangle.getC());
      final Vector3f v1 = new Vector3f(p1);
      v1.sub(p0);
      final Vector3f v2 = new Vector3f(p2);
      v2.sub(p0);
      final Vector3f cross = new Vector3f();
      cross.cross(v1, v2);
      cross.normalize();
      if (Float.isNaN(cross.x)) {
        cross.set(0.0f, 0.0f, 0.0f);
      }
      triangle.setNormal(cross);
    }
  }
  
  /**
   * Zero or fewer passes returns vertices itself, not a copy. Otherwise the work is done on
   * copies, so vertices keeps the unsmoothed positions for every later call.
   */
  private ArrayList smooth(final int iterations) {
    if (iterations <= 0) {
      return vertices;
    }
    ArrayList smoothedVertices = new ArrayList(vertices.size());
    for (int i = 0; i < vertices.size(); i++) {
      smoothedVertices.add(new Point3f((Point3f) vertices.get(i)));
    }
    // Neighbours of vertex i are the other corners of each triangle containing it, each listed
    // once. Every triangle is scanned for every vertex.
    ArrayList neighbors = new ArrayList(smoothedVertices.size());
    for (int i = 0; i < smoothedVertices.size(); i++) {
      final ArrayList neighborsTemp = new ArrayList();
      for (final Triangle triangle : (ArrayList<Triangle>) triangles) {
        if (triangle.hasVertex(i)) {
          if (triangle.getA() != i && !neighborsTemp.contains(triangle.getA())) {
            neighborsTemp.add(triangle.getA());
          }
          if (triangle.getB() != i && !neighborsTemp.contains(triangle.getB())) {
            neighborsTemp.add(triangle.getB());
          }
          if (triangle.getC() != i && !neighborsTemp.contains(triangle.getC())) {
            neighborsTemp.add(triangle.getC());
          }
        }
      }
      neighbors.add(neighborsTemp);
    }
    // Each pass computes every new position from the previous pass before writing any back.
    for (int iteration = 0; iteration < iterations; iteration++) {
      final ArrayList resultVertices = new ArrayList(smoothedVertices.size());
      for (int i = 0; i < smoothedVertices.size(); i++) {
        final Point3f v = (Point3f) smoothedVertices.get(i);
        final ArrayList vNeighbors = (ArrayList) neighbors.get(i);
        final Point3f sum = new Point3f();
        // Vertices with fewer than 3 neighbours stay put. Others become the mean of their
        // neighbours plus themselves weighted w. For example, with 4 neighbours the result is (sum
        // + 0.5 v) / 4.5.
        if (vNeighbors.size() < 3) {
          sum.set(v);
        } else {
          float w = 1.0f;
          if (vNeighbors.size() < 5) w = .5f;
          for (Integer neighbor : (ArrayList<Integer>) vNeighbors) {
            sum.add((Point3f) smoothedVertices.get((int) neighbor));
          }
          final Point3f wV = new Point3f(v);
          wV.scale(w);
          sum.add(wV);
          sum.scale(1.0f / ((float) w + (float) vNeighbors.size()));
        }
        resultVertices.add(sum);
      }
      for (int i = 0; i < smoothedVertices.size(); i++) {
        ((Point3f) smoothedVertices.get(i)).set((Point3f) resultVertices.get(i));
      }
    }
    return smoothedVertices;
  }
  
  /**
   * Gets a list of the mesh's vertices, different from the indexed mesh list.
   *
   * @return the vertex list
   */
  public final ArrayList getVertices() {
    // Smoothing and normals are recomputed on every call from the stored vertices. This also sets
    // the triangle normals that getNormals and getTriangleNormals read.
    if (triangles.isEmpty()) {
      buildTriangles();
    }
    ArrayList smoothedVertices =
        smooth(SettingsRegistry.renderSurfacesSmoothingPasses.value);
    computeNormals(smoothedVertices);
    ArrayList result = new ArrayList(smoothedVertices.size() * 3);
    for (final Point3f tuple : (ArrayList<Point3f>) smoothedVertices) {
      result.add(tuple.x);
      result.add(tuple.y);
      result.add(tuple.z);
    }
    return result;
  }
  
  /**
   * Gets a list of the mesh's vertex normals.
   *
   * @return the mesh vertex normals, paired with their respective vertices
   */
  public final ArrayList getNormals() {
    // This reads triangle normals, so getVertices or getTriangleVertices must run first. Each
    // vertex gets the normalized sum of its triangles' normals, which scans every triangle per
    // vertex.
    final ArrayList result = new ArrayList(vertices.size() * 3);
    for (int i = 0; i < vertices.size(); i++) {
      // A setting of 0 gives zero normals for every vertex.
      if (SettingsRegistry.renderSurfacesNormals.value == 0) {
        result.add(0.0f);
        result.add(0.0f);
        result.add(0.0f);
      } else {
        final Vector3f average = new Vector3f();
        for (Triangle triangle : (ArrayList<Triangle>) triangles) {
          if (triangle.hasVertex(i)) {
            average.add(triangle.getNormal());
          }
        }
        average.normalize();
        result.add(average.x);
        result.add(average.y);
        result.add(average.z);
      }
    }
    return result;
  }
  
  /**
   * Gets a list of the mesh's indices.
   *
   * @return the indices
   */
  public final ArrayList getIndices() {
    // Returns the live list that build fills.
    return indices;
  }
  
  /**
   * Gets a list of the mesh's triangle vertices, less efficient than the indexed mesh list.
   *
   * @return the triangle vertex list
   */
  public final ArrayList getTriangleVertices() {
    // Same recomputation as getVertices. The output is unindexed, nine floats per triangle in A,
    // B, C order.
    if (triangles.isEmpty()) {
      buildTriangles();
    }
    ArrayList smoothedVertices =
        smooth(SettingsRegistry.renderSurfacesSmoothingPasses.value);
    computeNormals(smoothedVertices);
    ArrayList result = new ArrayList(triangles.size() * 9);
    for (Triangle triangle : (ArrayList<Triangle>) triangles) {
      result.add(((Point3f) smoothedVertices.get(triangle.getA())).x);
      result.add((((Point3f) smoothedVertices.get(triangle.getA())).y));
      result.add((((Point3f) smoothedVertices.get(triangle.getA())).z));
      result.add(((Point3f) smoothedVertices.get(triangle.getB())).x);
      result.add((((Point3f) smoothedVertices.get(triangle.getB())).y));
      result.add((((Point3f) smoothedVertices.get(triangle.getB())).z));
      result.add(((Point3f) smoothedVertices.get(triangle.getC())).x);
      result.add((((Point3f) smoothedVertices.get(triangle.getC())).y));
      result.add((((Point3f) smoothedVertices.get(triangle.getC())).z));
    }
    return result;
  }
  
  /**
   * Gets a list of the mesh's triangle vertex normals.
   *
   * @return the triangle vertex normals
   */
  public final ArrayList getTriangleNormals() {
    // Flat shading: each triangle's normal is repeated for its three corners.
    final ArrayList result = new ArrayList(triangles.size() * 9);
    for (final Triangle triangle : (ArrayList<Triangle>) triangles) {
      for (int j = 0; j < 3; j++) {
        result.add(triangle.getNormal().x);
        result.add(triangle.getNormal().y);
        result.add(triangle.getNormal().z);
      }
    }
    return result;
  }
  
  /**
   * Gets a list of the mesh's triangle vertex indices.
   *
   * @return the triangle vertex indices
   */
  public final ArrayList getTriangleIndices() {
    // Triangle vertices are unindexed, so the indices simply run from 0 to three per triangle
    // minus one.
    final ArrayList result = new ArrayList(triangles.size() * 3);
    for (int i = 0; i < triangles.size() * 3; i++) {
      result.add(i);
    }
    return result;
  }
  
}
