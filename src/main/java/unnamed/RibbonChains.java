/*
 * Turns each ribbon backbone of a PdbStructure into a chain of curved PathNode objects, but only
 * when the upper-cased name of the backbone's fifth residue is a Base.bySymbol key, and draws
 * those chains as tube meshes. setup fills chains. teardown builds one TubeMesh per chain, with
 * its GPU buffers, into strips. render draws strips, so teardown must follow setup before anything
 * shows. The constructor centres the structure's atoms before the first setup.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

public final class RibbonChains
extends Widget
{
  private final ArrayList chains = new ArrayList();
  private final ArrayList strips = new ArrayList();
  private final PdbStructure source;

  public RibbonChains(PdbStructure source)
  {
    this.source = source;
    this.source.centerAtoms();
    setup();
  }

  @Override
  public final void setup()
  {
    this.chains.clear();
    Iterator rgen = this.source.getRibbons().iterator();
    while (rgen.hasNext())
    {
      ArrayList backbone = (ArrayList)rgen.next();
      // Backbones with fewer than five residues throw here.
      String resName = ((Residue)backbone.get(4)).getName();
      if (!Base.bySymbol.containsKey(resName.toUpperCase())) {
        continue;
      }
      ArrayList axisPts = new ArrayList(backbone.size());

      for (int a = 0; a < backbone.size(); a++)
      {
        Residue res = (Residue)backbone.get(a);
        axisPts.add(new PathNode(res.getName()));
        PathNode node = (PathNode)axisPts.get(a);
        node.getPrev().set(res.getControlPoint1().getX(), res.getControlPoint1().getY(), res.getControlPoint1().getZ());
        node.getNext().set(res.getControlPoint2().getX(), res.getControlPoint2().getY(), res.getControlPoint2().getZ());
        // Points 4 and 5 are read whenever point 3 exists; without point 3, left, right and up are
        // not set here.
        if (res.getControlPoint3() != null)
        {
          node.getLeft().set(res.getControlPoint3().getX(), res.getControlPoint3().getY(), res.getControlPoint3().getZ());
          node.getRight().set(res.getControlPoint4().getX(), res.getControlPoint4().getY(), res.getControlPoint4().getZ());
          node.getUp().set(res.getControlPoint5().getX(), res.getControlPoint5().getY(), res.getControlPoint5().getZ());
        }
      }

      if (!axisPts.isEmpty())
      {
        for (int a = 0; a < axisPts.size() - 1; a++) {
          ((PathNode)axisPts.get(a)).computeFrame(((PathNode)axisPts.get(a + 1)).getPrev());
        }
        // Only nodes 2 to size-4 get a curve, built from the two nodes before and the one after;
        // with 10 nodes that is nodes 2 to 6.
        for (int a = 2; a < axisPts.size() - 3; a++) {
          ((PathNode)axisPts.get(a)).computeCurve((PathNode)axisPts.get(a - 2), (PathNode)axisPts.get(a - 1), (PathNode)axisPts.get(a + 1), SettingsRegistry.meshLadderVerticalResolution.value);
        }
        // drop the first two and last three nodes, which have no curve of their own
        for (int a = 0; a < 3; a++) {
          // Two removals from the front and three from the back leave just the curved nodes, so 10
          // nodes shrink to the original nodes 2 to 6.
          if (a < 2) {
            axisPts.remove(0);
          }
          axisPts.remove(axisPts.size() - 1);
        }
      }

      this.chains.add(axisPts);
    }
  }

  @Override
  public final void teardown()
  {
    this.strips.clear();
    TubeMesh mesh;
    // Each mesh is added to strips in the loop's update clause, after its buffers are built.
    for (Iterator gen = this.chains.iterator(); gen.hasNext(); strips.add(mesh))
    {
      ArrayList chain = (ArrayList)gen.next();

      mesh = new TubeMesh(chain);
      mesh.buildMesh();

      for (Iterator gen2 = mesh.getMeshes().iterator(); gen2.hasNext();)
      {
        MeshBuffer buffer = (MeshBuffer)gen2.next();

        buffer.buildBuffers();
      }
    }
  }

  @Override
  public final void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions drawOptions, Camera camera)
  {
    if (!SettingsRegistry.renderLaddersShow.value)
    {
      return;
    }

    for (Iterator strip = this.strips.iterator(); strip.hasNext();)
    {
      TubeMesh tubes = (TubeMesh)strip.next();
      tubes.render(gl, shader, renderer, drawOptions);
    }
  }

  public ArrayList getChains()
  {
    return this.chains;
  }
}
