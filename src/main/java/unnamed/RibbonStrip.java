/*
 * Turns a chain of smoothed RibbonSegment objects into vertex and index data split across
 * MeshBuffer patches, then draws them. buildMesh writes vertices ring by ring, one ring per
 * segment, then indices for each pair of rings, and records a RibbonStripRange carrying the
 * segment label for each indexed ring. render either draws whole patches in one colour or draws
 * each range in a residue colour, switching patches through activeIndex. A positive width marks
 * the strip flipped, which sets normal signs, triangle winding and the front colour. Every segment
 * needs a spline first, and all splines are read with segment 0's column and row counts.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class RibbonStrip
{
  private final ArrayList segments;
  private final ArrayList patches = new ArrayList();
  private final ArrayList ranges = new ArrayList();
  private boolean flipped;
  private float width;
  private int activeIndex = 0;

  public RibbonStrip(ArrayList segments)
  {
    this.segments = segments;
  }

  public void buildMesh()
  {
    int columns = ((RibbonSegment)this.segments.get(0)).getSpline().size();
    int rows = ((ArrayList)((RibbonSegment)this.segments.get(0)).getSpline().get(0)).size();

    MeshBuffer buffer = null;
    this.flipped = (this.width > 0.0F);
    for (int a = 0; a < this.segments.size(); a++)
    {
      // start a new buffer once the current one is full; the previous segment is repeated so patches join up
      if ((buffer == null) || (buffer.getPositions().size() > 65000))
      {
        // The 65000 limit counts position floats, three per vertex, and is checked only between
        // segments, so a patch can go one segment past it.
        if (!this.patches.isEmpty())
        {
          a--;
        }
        this.patches.add(buffer = new MeshBuffer());
      }
      RibbonSegment segment = (RibbonSegment)this.segments.get(a);
      // ringCount counts this patch's segments, including a repeated one, and bounds the index
      // loops below.
      buffer.ringCount += 1;

      // Trace mode stores each spline point unchanged with a zero normal, giving columns × rows
      // vertices per segment.
      if (SettingsRegistry.renderRibbonsTrace.value)
        for (int b = 0; b < columns; b++)
        {
          ArrayList column = (ArrayList)segment.getSpline().get(b);
          for (int c = 0; c < rows; c++)
          {
            Point3f position = (Point3f)column.get(c);
            buffer.getPositions().add(Float.valueOf(position.x));
            buffer.getPositions().add(Float.valueOf(position.y));
            buffer.getPositions().add(Float.valueOf(position.z));
            buffer.getNormals().add(Float.valueOf(0.0F));
            buffer.getNormals().add(Float.valueOf(0.0F));
            buffer.getNormals().add(Float.valueOf(0.0F));
          }
        }
      else
      {
        // Each column pass emits rows+2 vertices: a leading copy of its first point, one per row,
        // and a trailing copy of its last. Column 0 also gets an unoffset pass before its offset
        // one, and the last column gets one after its offset one, so a segment yields (columns+2)
        // × (rows+2) vertices; 3 columns and 4 rows give 30.
        boolean capEnd = false;

        for (int b = 0; b < columns; b++) {
          boolean close = b == 0;

          for (int c = 0; c < rows; c++)
          {
            Point3f position = (Point3f)((ArrayList)segment.getSpline().get(b)).get(c);
            int s = 1;

            int r = a;
            int cForward = c + 1;
            // The forward neighbour is the next row, or after the last row it is row 0 of the same
            // column in the next segment; for the chain's very last point it is the point itself,
            // giving a zero vector.
            if ((a == this.segments.size() - 1) && (c == rows - 1))
            {
              cForward--;
            } else if (c == rows - 1)
            {
              r++;
              cForward = 0;
            }
            Point3f cornerForward = (Point3f)((ArrayList)((RibbonSegment)this.segments.get(r)).getSpline().get(b)).get(cForward);

            int bUp = b + 1;
            // The last column has no column above it, so it looks back one column, and s = 0 marks
            // that its normal sign is inverted.
            if (b == columns - 1)
            {
              bUp -= 2;
              s = 0;
            }

            Point3f cornerUp = (Point3f)((ArrayList)segment.getSpline().get(bUp)).get(c);

            Vector3f vForward = new Vector3f(cornerForward.x - position.x, cornerForward.y - position.y, cornerForward.z - position.z);

            Vector3f vUp = new Vector3f(cornerUp.x - position.x, cornerUp.y - position.y, cornerUp.z - position.z);

            Vector3f vCross = new Vector3f();
            vCross.cross(vForward, vUp);

            if (c == 0)
            {
              if (vForward.length() != 0.0F)
              {
                vForward.normalize();
                vForward.scale(-1.0F);
              }
              buffer.getNormals().add(Float.valueOf(vForward.x));
              buffer.getNormals().add(Float.valueOf(vForward.y));
              buffer.getNormals().add(Float.valueOf(vForward.z));
              buffer.getPositions().add(Float.valueOf(position.x));
              buffer.getPositions().add(Float.valueOf(position.y));
              buffer.getPositions().add(Float.valueOf(position.z));
            }
            Vector3f v;
            // Offset vertices move by |width| along the normalized cross product, whose sign is
            // flipped for ordinary columns of a flipped strip and for the last column of an
            // unflipped one.
            if ((!close) && (!capEnd))
            {
              if (vCross.length() != 0.0F) {
                vCross.normalize();
              }
              if (((s != 0) && (this.flipped)) || ((s == 0) && (!this.flipped)))
              {
                vCross.scale(-1.0F);
              }
              buffer.getNormals().add(Float.valueOf(vCross.x));
              buffer.getNormals().add(Float.valueOf(vCross.y));
              buffer.getNormals().add(Float.valueOf(vCross.z));
              v = vCross;
              v.scale(Math.abs(this.width));
              buffer.getPositions().add(Float.valueOf(position.x + v.x));
              buffer.getPositions().add(Float.valueOf(position.y + v.y));
              buffer.getPositions().add(Float.valueOf(position.z + v.z));

              if ((b == columns - 1) && (c == rows - 1))
              {
                capEnd = true;
                // Setting c to -1 after the last row of the last column makes the row loop run
                // that column again as the unoffset pass.
                c = -1;
              }
            } else {
              if (vUp.length() != 0.0F)
              {
                vUp.normalize();
                vUp.scale(-1.0F);
              }
              buffer.getNormals().add(Float.valueOf(vUp.x));
              buffer.getNormals().add(Float.valueOf(vUp.y));
              buffer.getNormals().add(Float.valueOf(vUp.z));
              buffer.getPositions().add(Float.valueOf(position.x));
              buffer.getPositions().add(Float.valueOf(position.y));
              buffer.getPositions().add(Float.valueOf(position.z));
              if ((close) && (c == rows - 1))
              {
                close = false;
                // In the same way, column 0 first runs unoffset, then again offset once close is
                // cleared.
                c = -1;
              }
            }
            // Only the end of a pass adds the trailing copy with the forward normal; after a reset
            // to -1, position still holds the last row's point.
            if ((c != -1) && (c != rows - 1)) {
              continue;
            }
            if (vForward.length() != 0.0F) {
              vForward.normalize();
            }
            buffer.getNormals().add(Float.valueOf(vForward.x));
            buffer.getNormals().add(Float.valueOf(vForward.y));
            buffer.getNormals().add(Float.valueOf(vForward.z));
            buffer.getPositions().add(Float.valueOf(position.x));
            buffer.getPositions().add(Float.valueOf(position.y));
            buffer.getPositions().add(Float.valueOf(position.z));
          }

        }

      }

    }

    if (SettingsRegistry.renderRibbonsTrace.value)
    {
      for (int a = 0; a < this.patches.size(); a++)
      {
        buffer = (MeshBuffer)this.patches.get(a);
        // s turns ring b of patch a into a chain index. Each earlier patch adds ringCount - 1
        // because its last segment reappears as the next patch's first, so after a first patch of
        // 8 rings, ring 0 of patch 1 is segment 7.
        for (int b = 0; b < buffer.ringCount - 1; b++)
        {
          int s = b;
          for (int c = 0; c < a; c++) {
            s += ((MeshBuffer)this.patches.get(c)).ringCount - 1;
          }
          int base = b * columns * rows;
          int first = buffer.getIndices().size();

          // Line pairs cover columns 0 to columns-2, each pair joining row u to row u+1.
          for (int t = 0; t < columns - 1; t++) {
            int start = base + t * rows;
            for (int u = 0; u < rows - 1; u++)
            {
              int v = 1;
              if (b == buffer.ringCount - 1) {
                v = 0;
              }
              // Unless segments are drawn apart, a column's last line runs on to row 0 of the same
              // column in the next ring: with 3 columns and 4 rows, ring 0, column 1, row 2 joins
              // index 6 to 16. The last indexed ring of the final patch has no next ring, so it
              // skips this.
              if ((!SettingsRegistry.renderRibbonsSegment.value) && (u == rows - 2) && ((b != buffer.ringCount - 2) || (a != this.patches.size() - 1)))
              {
                v += columns * rows - u - 1;
              }
              buffer.getIndices().add(Integer.valueOf(start + u));
              buffer.getIndices().add(Integer.valueOf(start + u + v));
            }

          }

          int end = buffer.getIndices().size();
          this.ranges.add(new RibbonStripRange(this, ((RibbonSegment)this.segments.get(s)).getLabel(), a, first, end));
        }
      }
    }
    else
    {
      // The padded counts match the pass layout written above.
      columns += 2;
      rows += 2;
      for (int a = 0; a < this.patches.size(); a++)
      {
        buffer = (MeshBuffer)this.patches.get(a);
        for (int b = 0; b < buffer.ringCount - 1; b++)
        {
          int s = b;
          for (int c = 0; c < a; c++) {
            s += ((MeshBuffer)this.patches.get(c)).ringCount - 1;
          }
          int base = b * columns * rows;
          int first = buffer.getIndices().size();

          for (int t = 0; t < columns - 1; t++) {
            int start = base + t * rows;
            for (int u = 0; u < rows - 1; u++)
            {
              int v = 1;
              if (b == buffer.ringCount - 1) {
                v = 0;
              }
              int q = 0;

              int[] indices = { start + u, start + u + rows, start + u + rows + v, start + u, start + u + v, start + u + rows + v };
              // The seam sends the far row to row 1 of the next ring, past its leading copy: with
              // a padded 5 × 6 layout, ring 0, pass 0, u = 4 gives q = 26 and indices 4, 10, 37,
              // 4, 31, 37.
              if ((!SettingsRegistry.renderRibbonsSegment.value) && (u == rows - 2) && ((b != buffer.ringCount - 2) || (a != this.patches.size() - 1)))
              {
                q += columns * rows - u;
                indices[2] += q;
                indices[4] += q;
                indices[5] += q;
              }
              // winding order depends on which face of the ribbon this strip is
              if (this.flipped)
              {
                buffer.getIndices().add(Integer.valueOf(indices[0]));
                buffer.getIndices().add(Integer.valueOf(indices[1]));
                buffer.getIndices().add(Integer.valueOf(indices[2]));
                buffer.getIndices().add(Integer.valueOf(indices[3]));
                buffer.getIndices().add(Integer.valueOf(indices[5]));
                buffer.getIndices().add(Integer.valueOf(indices[4]));
              } else {
                buffer.getIndices().add(Integer.valueOf(indices[0]));
                buffer.getIndices().add(Integer.valueOf(indices[2]));
                buffer.getIndices().add(Integer.valueOf(indices[1]));
                buffer.getIndices().add(Integer.valueOf(indices[3]));
                buffer.getIndices().add(Integer.valueOf(indices[4]));
                buffer.getIndices().add(Integer.valueOf(indices[5]));
              }
            }

          }

          int end = buffer.getIndices().size();
          this.ranges.add(new RibbonStripRange(this, ((RibbonSegment)this.segments.get(s)).getLabel(), a, first, end));
        }
      }
    }
  }

  public void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions drawOptions, Camera camera)
  {
    // This colour is used on the colorset-0 path; with a residue colorset, each range sets its own
    // colour before drawing.
    shader.setMaterialDiffuse(gl, (this.flipped) || (SettingsRegistry.renderRibbonsTrace.value) ? SettingsRegistry.renderRibbonsFrontColor.value : SettingsRegistry.renderRibbonsBackColor.value);

    if (SettingsRegistry.renderRibbonResidueColorset.value == 0)
    {
      for (Iterator gen = this.patches.iterator(); gen.hasNext();)
      {
        MeshBuffer patch = (MeshBuffer)gen.next();
        if (!patch.isBuffered()) {
          patch.upload(gl);
        }
        patch.bindAttributes(gl, shader);
        patch.draw(gl);
        MeshBuffer.unbindAttributes(gl, shader);
      }
    }
    else {
      // With a residue colorset, only patch 0 is uploaded and bound here. activeIndex is reset to
      // 0 only on that first upload, and a range switches patches whenever its index differs from
      // activeIndex.
      MeshBuffer patch = (MeshBuffer)this.patches.get(0);
      if (!patch.isBuffered())
      {
        patch.upload(gl);
        this.activeIndex = 0;
      }
      patch.bindAttributes(gl, shader);
      for (Iterator gen = this.ranges.iterator(); gen.hasNext();)
      {
        RibbonStripRange range = (RibbonStripRange)gen.next();
        range.draw(gl, shader);
      }
      MeshBuffer.unbindAttributes(gl, shader);
    }
  }

  public ArrayList getPatches()
  {
    return this.patches;
  }

  public int getActiveIndex()
  {
    return this.activeIndex;
  }

  public void setActiveIndex(int activeIndex)
  {
    this.activeIndex = activeIndex;
  }

  public void setWidth(float width)
  {
    this.width = width;
  }
}
