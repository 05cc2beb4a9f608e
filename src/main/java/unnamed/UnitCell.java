/*
 * Draws a cell as the twelve edges of a box given by eight corner points, using a line-mode
 * ProceduralMesh. The corners are held in both an array and a list of the same Point3f objects.
 * rebuild turns them into vertex and index lists and replaces the mesh, and render uploads that
 * mesh on its first draw.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class UnitCell extends RenderableObject
{
	private final Point3f[]     corners      = new Point3f[8];
	private       ArrayList     cornerList;
	private       ProceduralMesh mesh;

	public UnitCell()
	{
	}

	/**
	 * The list is copied into the fixed eight-slot corners array before the mesh is built.
	 */
	public UnitCell(ArrayList cornerList)
	{
		this.cornerList = cornerList;
		cornerList.toArray(corners);
		rebuild();
	}

	public final void rebuild()
	{
		// A cell made with the default constructor needs its corners array filled before rebuild,
		// which then creates the list from that array.
		if (cornerList == null) {
			cornerList = new ArrayList(8);

			for (Point3f p : corners) {
				cornerList.add(p);
			}
		}

		ArrayList vertices = new ArrayList(3 * 8);
		ArrayList normals  = new ArrayList(3 * 8);

		for (Point3f p : (ArrayList<Point3f>) cornerList) {
			vertices.add(Float.valueOf(p.x));
			vertices.add(Float.valueOf(p.y));
			vertices.add(Float.valueOf(p.z));

			normals.add(Float.valueOf(0.0f));
			normals.add(Float.valueOf(0.0f));
			normals.add(Float.valueOf(0.0f));
		}

		// Twelve cell edges as line segments

		ArrayList indices = new ArrayList();

		// Corners 0, 1, 4, 2 form one face and 3, 5, 7, 6 the opposite face; the last four pairs
		// join 0–3, 2–6, 4–7 and 1–5.
		indices.add(Integer.valueOf(0)); indices.add(Integer.valueOf(1));
		indices.add(Integer.valueOf(1)); indices.add(Integer.valueOf(4));
		indices.add(Integer.valueOf(4)); indices.add(Integer.valueOf(2));
		indices.add(Integer.valueOf(2)); indices.add(Integer.valueOf(0));

		indices.add(Integer.valueOf(3)); indices.add(Integer.valueOf(5));
		indices.add(Integer.valueOf(5)); indices.add(Integer.valueOf(7));
		indices.add(Integer.valueOf(7)); indices.add(Integer.valueOf(6));
		indices.add(Integer.valueOf(6)); indices.add(Integer.valueOf(3));

		indices.add(Integer.valueOf(0)); indices.add(Integer.valueOf(3));
		indices.add(Integer.valueOf(2)); indices.add(Integer.valueOf(6));
		indices.add(Integer.valueOf(4)); indices.add(Integer.valueOf(7));
		indices.add(Integer.valueOf(1)); indices.add(Integer.valueOf(5));

		mesh = new ProceduralMesh(vertices, normals, indices);
		mesh.setLinesMode(true);
	}

	@Override
	public final void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Matrix modelMatrix)
	{
		if (mesh != null) {
    		// A mesh replaced by rebuild is uploaded on its next render.
    		if (!mesh.isBuffered()) {
    			mesh.upload(gl);
    		}

    		mesh.bindAttributes(gl, shader);

			shader.setModelViewMatrix(gl, options.getTop());

    		mesh.draw(gl);

			ProceduralMesh.unbindAttributes(gl, shader);
		}
	}

	@Override
	public final boolean isTransparent()
	{
		return false;
	}

	@Override
	public final String getLabel()
	{
		return "Unit Cell";
	}

	public final ArrayList getCornerList()
	{
		return cornerList;
	}

	public final Point3f[] getCorners()
	{
		return corners;
	}
}
