/*
 * A widget that turns protein backbones into tubes in three steps. setup turns each protein
 * backbone of the structure into a list of path nodes. teardown builds a TubeMesh2 and its buffers
 * for each list, and render draws them. The constructor centers the atoms and runs only setup, so
 * teardown must run before render has anything to draw.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds a tube along the backbone of each amino-acid ribbon of the structure and draws it with
 * TubeMesh2.
 */
public final class TubeRenderer extends Widget
{
	private final ArrayList chains = new ArrayList();
	private final ArrayList tubes = new ArrayList();
	private final PdbStructure source;

	public TubeRenderer(PdbStructure source)
	{
		this.source = source;
		this.source.centerAtoms();
		setup();
	}

	@Override
	public final void setup()
	{
		chains.clear();
		for (Iterator rgen = source.getRibbons().iterator(); rgen.hasNext();)
		{
			ArrayList backbone = (ArrayList) rgen.next();
			// As for ribbons, the fifth residue decides whether the chain is a protein one.
			if (backbone.size() < 6 || !AminoAcid.bySymbol.containsKey(((Residue) backbone.get(4)).getName().toUpperCase()))
				continue;
			ArrayList nodes = new ArrayList(backbone.size());
			for (Object o : backbone)
			{
				Residue res = (Residue) o;
				PathNode node = new PathNode(res.getName());
				node.getPrev().set(res.getControlPoint1().getX(), res.getControlPoint1().getY(), res.getControlPoint1().getZ());
				node.getNext().set(res.getControlPoint2().getX(), res.getControlPoint2().getY(), res.getControlPoint2().getZ());
				nodes.add(node);
			}
			// Each frame uses the next node's prev point, so the last node gets no frame.
			for (int a = 0; a < nodes.size() - 1; a++)
				((PathNode) nodes.get(a)).computeFrame(((PathNode) nodes.get(a + 1)).getPrev());
			// The loop stops three before the end. For example, with 8 nodes only indices 2, 3 and
			// 4 get a curve, at the vertical resolution setting.
			for (int a = 2; a < nodes.size() - 3; a++)
				((PathNode) nodes.get(a)).computeCurve((PathNode) nodes.get(a - 2), (PathNode) nodes.get(a - 1), (PathNode) nodes.get(a + 1), SettingsRegistry.meshTubesVerticalResolution.value);
			// Only the nodes with a curve of their own stay: the first two and the last three go.
			nodes.subList(nodes.size() - 3, nodes.size()).clear();
			nodes.subList(0, 2).clear();
			chains.add(nodes);
		}
	}

	@Override
	public final void teardown()
	{
		// Meshes are rebuilt from the current chains, so setup must run first whenever the
		// structure changes.
		tubes.clear();
		for (Iterator gen = chains.iterator(); gen.hasNext();)
		{
			TubeMesh2 mesh = new TubeMesh2((ArrayList) gen.next());
			mesh.buildMesh();
			for (Iterator gen2 = mesh.getMeshes().iterator(); gen2.hasNext();)
				((MeshBuffer) gen2.next()).buildBuffers();
			tubes.add(mesh);
		}
	}

	@Override
	public final void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions drawOptions, Camera camera)
	{
		// While the show setting is off, nothing is drawn, but the built meshes are kept.
		if (!SettingsRegistry.renderTubesShow.value)
			return;
		shader.setModelViewMatrix(gl, drawOptions.getTop());
		for (Iterator gen = tubes.iterator(); gen.hasNext();)
			((TubeMesh2) gen.next()).render(gl, shader, renderer, drawOptions, camera);
	}

	public ArrayList getChains()
	{
		return chains;
	}
}
