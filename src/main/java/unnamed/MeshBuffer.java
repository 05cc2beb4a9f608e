/*
 * Holds a tube mesh as flat lists: x/y/z floats for positions and normals, plus triangle vertex
 * indices. The caller fills the lists, and buildBuffers passes all three to fillBuffers.
 */
package unnamed;

import java.util.ArrayList;

public final class MeshBuffer extends BufferedMesh
{
	public int ringCount = 0;

	private final ArrayList positions = new ArrayList();
	private final ArrayList normals2 = new ArrayList();
	private final ArrayList indices2 = new ArrayList();

	public final ArrayList getPositions()
	{
		return positions;
	}

	public final ArrayList getNormals()
	{
		return normals2;
	}

	public final ArrayList getIndices()
	{
		return indices2;
	}

	public final void buildBuffers()
	{
		fillBuffers(positions, normals2, indices2);
	}
}
