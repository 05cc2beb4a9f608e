/*
 * Builds protein ribbons from a PdbStructure. A ribbon backbone is used only when the upper-cased
 * name of its fifth residue is an AminoAcid.bySymbol key, and it becomes a list of RibbonSegment
 * objects with helix and sheet flags, cross-section points and a smoothed spline. setup fills
 * chains, and teardown turns each chain into RibbonStrip meshes with GPU buffers. render draws
 * optional per-segment ladder bars and then the strips, so teardown must run after setup for
 * strips to exist. A static block fills citation data for four Reference constants.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class RibbonRenderer
extends Widget
{
  public static final Reference CARSON_RIBBON_MODELS = new Reference(ReferenceType.JOURNAL_ARTICLE);
  public static final Reference BUGG_RIBBON_ALGORITHM = new Reference(ReferenceType.JOURNAL_ARTICLE);
  public static final Reference RICHARDSON_EARLY_DRAWINGS = new Reference(ReferenceType.JOURNAL_ARTICLE);
  public static final Reference HALM_VISUALIZATION = new Reference(ReferenceType.JOURNAL_ARTICLE);
  private final ArrayList chains = new ArrayList();
  private final ArrayList strips = new ArrayList();
  private final PdbStructure source;

  public RibbonRenderer(PdbStructure source)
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
      // Backbones with fewer than five residues throw here, before the name check.
      String resName = ((Residue)backbone.get(4)).getName();
      if (!AminoAcid.bySymbol.containsKey(resName.toUpperCase())) {
        continue;
      }
      ArrayList axisPts = new ArrayList(backbone.size());

      for (int a = 0; a < backbone.size(); a++)
      {
        Residue res = (Residue)backbone.get(a);
        axisPts.add(new RibbonSegment(res.getName()));
        RibbonSegment seg = (RibbonSegment)axisPts.get(a);
        seg.setHelix(res.isHelix());
        seg.setSheet(res.isSheet());
        seg.getStart().set(res.getControlPoint1().getX(), res.getControlPoint1().getY(), res.getControlPoint1().getZ());
        seg.getEnd().set(res.getControlPoint2().getX(), res.getControlPoint2().getY(), res.getControlPoint2().getZ());
      }

      if (!axisPts.isEmpty())
      {
        // Every segment but the last gets a cross-section running from its own start towards the
        // next segment's start; the last segment keeps empty point rows and a zero normal.
        for (int a = 0; a < axisPts.size() - 1; a++) {
          ((RibbonSegment)axisPts.get(a)).addSegment(((RibbonSegment)axisPts.get(a + 1)).getStart(), SettingsRegistry.meshRibbonHorizontalResolution.value);
        }
        // keep neighbouring normals on the same side to avoid twisting
        for (int a = 1; a < axisPts.size() - 1; a++) {
          // The previous normal may already have been negated, so a flip carries on down the
          // chain; the first segment is never flipped and the last is never checked.
          if (((RibbonSegment)axisPts.get(a - 1)).getNormal().angle(((RibbonSegment)axisPts.get(a)).getNormal()) > Math.PI / 2)
          {
            ((RibbonSegment)axisPts.get(a)).reverse();
            ((RibbonSegment)axisPts.get(a)).getNormal().scale(-1.0F);
          }
        }
        // Only segments 2 to size-4 get a spline, built from the two segments before and the one
        // after.
        for (int a = 2; a < axisPts.size() - 3; a++) {
          ((RibbonSegment)axisPts.get(a)).smooth((RibbonSegment)axisPts.get(a - 2), (RibbonSegment)axisPts.get(a - 1), (RibbonSegment)axisPts.get(a + 1), SettingsRegistry.meshRibbonVerticalResolution.value);
        }
        // Three segments go from each end, so original indices 3 to size-4 remain and every one
        // has a spline; with 10 segments, splines are built for 2 to 6 and segments 3 to 6
        // survive.
        for (int a = 0; a < 3; a++) {
          axisPts.remove(0);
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
    RibbonStrip strip;
    for (Iterator gen = this.chains.iterator(); gen.hasNext();)
    {
      ArrayList chain = (ArrayList)gen.next();
      // In trace mode each chain gets one strip whose width stays 0, so RibbonStrip treats it as
      // not flipped.
      if (SettingsRegistry.renderRibbonsTrace.value)
      {
        strip = new RibbonStrip(chain);
        ((RibbonStrip)strip).buildMesh();

        for (Iterator gen2 = ((RibbonStrip)strip).getPatches().iterator(); gen2.hasNext();)
        {
          MeshBuffer buffer = (MeshBuffer)gen2.next();

          buffer.buildBuffers();
        }
        this.strips.add(strip);
      }
      else
      {
        // one strip for each face of the ribbon
        for (int a = 0; a < 2; a++)
        {
          strip = new RibbonStrip(chain);

          ((RibbonStrip)strip).setWidth(SettingsRegistry.renderRibbonsThickness.value / 2.0F * (a == 1 ? -1 : 1));
          ((RibbonStrip)strip).buildMesh();

          for (Iterator gen2 = ((RibbonStrip)strip).getPatches().iterator(); gen2.hasNext();)
          {
            MeshBuffer buffer = (MeshBuffer)gen2.next();

            buffer.buildBuffers();
          }
          this.strips.add(strip);
        }
      }
    }
  }

  @Override
  public final void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions drawOptions, Camera camera)
  {
    if (!SettingsRegistry.renderRibbonsShow.value)
    {
      return;
    }
    if (SettingsRegistry.renderLaddersShow.value)
    {
      // Every ladder bar is this one cube, uploaded and bound once, then stretched along side 2 of
      // each segment from its first to its last point.
      renderer.getCube().upload(gl);
      gl.glLineWidth(2.0F);
      shader.setMaterialDiffuse(gl, Color.GREEN);
      renderer.getCube().bindAttributes(gl, shader);
      Iterator gen = this.chains.iterator();
      while (gen.hasNext())
      {
        ArrayList chain = (ArrayList)gen.next();
        Iterator gen2 = chain.iterator();
        while (gen2.hasNext())
        {
          RibbonSegment seg = (RibbonSegment)gen2.next();
          ArrayList side = seg.getSide(2);
          Point3f axisStart = (Point3f)side.get(0);
          Point3f axisEnd = (Point3f)side.get(side.size() - 1);

          Vector3f desiredVec = new Vector3f(0.0F, 1.0F, 0.0F);
          double axisAngle = 0.0D;
          Vector3f orientationAxis;
          // For a bar parallel to Y, the cross product with +Y would be zero, so the Z axis is
          // used instead, with a half turn only when the bar points down.
          if ((axisStart.x == axisEnd.x) && (axisStart.z == axisEnd.z))
          {
            orientationAxis = new Vector3f(0.0F, 0.0F, 1.0F);

            if (axisEnd.y < axisStart.y) {
              axisAngle = Math.PI;
            }
          } else {
            // Otherwise the angle between +Y and the bar, together with their cross product,
            // rotates the cube's Y axis onto the bar.
            Vector3f axisVec = new Vector3f(axisEnd);
            axisVec.sub(axisStart);
            axisAngle = desiredVec.angle(axisVec);
            orientationAxis = new Vector3f();
            orientationAxis.cross(desiredVec, axisVec);
          }

          drawOptions.push();
          drawOptions.translate(axisStart.x, axisStart.y, axisStart.z);

          if (axisAngle != 0.0D) {
            drawOptions.rotate(axisAngle, orientationAxis.x, orientationAxis.y, orientationAxis.z);
          }
          float axisLength = axisStart.distance(axisEnd);
          // A zero-length bar is scaled to 0.01 so the Y scale is never zero.
          if (axisLength == 0.0F) {
            axisLength = 0.01F;
          }
          drawOptions.scale(1.0F, axisLength, 1.0F);

          shader.setModelViewMatrix(gl, drawOptions.getTop());
          renderer.getCube().draw(gl);
          drawOptions.pop();
        }
      }
      ProceduralMesh.unbindAttributes(gl, shader);
    }
    // The model-view matrix goes back to the untransformed stack top, which the push/pop pairs
    // left unchanged, before the strips draw.
    shader.setModelViewMatrix(gl, drawOptions.getTop());
    if (SettingsRegistry.renderRibbonsTrace.value)
    {
      gl.glLineWidth(SettingsRegistry.renderRibbonTraceWidth.value);
    }
    for (Iterator gen = this.strips.iterator(); gen.hasNext();)
    {
      RibbonStrip strip = (RibbonStrip)gen.next();
      strip.render(gl, shader, renderer, drawOptions, camera);
    }
  }

  public ArrayList getChains()
  {
    return this.chains;
  }

  /**
   * Fills in author, title, publisher, year and page data for the four Reference constants when
   * the class loads.
   */
  static
  {
    CARSON_RIBBON_MODELS.addAuthor(new Author("Mike", "Carson"));
    CARSON_RIBBON_MODELS.setTitle("Ribbon models of macromolecules");
    CARSON_RIBBON_MODELS.setPublisher("J. Mol. Graphics");
    CARSON_RIBBON_MODELS.setYear(1987);
    CARSON_RIBBON_MODELS.setPageStart(5);
    CARSON_RIBBON_MODELS.setPages(103);
    CARSON_RIBBON_MODELS.setPageEnd(106);

    BUGG_RIBBON_ALGORITHM.addAuthor(new Author("Mike", "Carson"));
    BUGG_RIBBON_ALGORITHM.addAuthor(new Author("Charles", "E", "Bugg"));
    BUGG_RIBBON_ALGORITHM.setTitle("Algorithm for ribbon models of proteins");
    BUGG_RIBBON_ALGORITHM.setPublisher("J. Mol. Graphics");
    BUGG_RIBBON_ALGORITHM.setYear(1986);
    BUGG_RIBBON_ALGORITHM.setPageStart(4);
    BUGG_RIBBON_ALGORITHM.setPages(121);
    BUGG_RIBBON_ALGORITHM.setPageEnd(122);

    RICHARDSON_EARLY_DRAWINGS.addAuthor(new Author("Jane", "S", "Richardson"));
    RICHARDSON_EARLY_DRAWINGS.setTitle("Early ribbon drawings of proteins");
    RICHARDSON_EARLY_DRAWINGS.setPublisher("Nat. Struct. Mol. Biol.");
    RICHARDSON_EARLY_DRAWINGS.setYear(200);
    RICHARDSON_EARLY_DRAWINGS.setPageStart(7);
    RICHARDSON_EARLY_DRAWINGS.setPages(624);
    RICHARDSON_EARLY_DRAWINGS.setPageEnd(625);

    HALM_VISUALIZATION.addAuthor(new Author("Andreas", "Halm"));
    HALM_VISUALIZATION.addAuthor(new Author("Lars", "Offen"));
    HALM_VISUALIZATION.addAuthor(new Author("Dieter", "Fellner"));
    HALM_VISUALIZATION.setTitle("Visualization of Complex Molecular Ribbon Structures at Interactive Rates");
    HALM_VISUALIZATION.setPublisher("IEEE");
    HALM_VISUALIZATION.setYear(2004);
    HALM_VISUALIZATION.setPages(737);
    HALM_VISUALIZATION.setPageEnd(744);
  }
}
