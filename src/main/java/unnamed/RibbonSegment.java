/*
 * Holds one residue's ribbon cross-section: start and end points, helix and sheet flags, two rows
 * of points across the ribbon with their direction, and a spline built later. addSegment must run
 * before getSide has any points. smooth then feeds side 0 of four consecutive segments to
 * SplineSampler.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class RibbonSegment
{
  private final ArrayList leftPoints = new ArrayList();
  private final ArrayList rightPoints = new ArrayList();
  private final Point3f start = new Point3f();
  private final Point3f end = new Point3f();
  private ArrayList spline;
  private final Vector3f normal = new Vector3f();
  private final String label;
  private boolean helix;
  private boolean sheet;

  public RibbonSegment(String label)
  {
    this.label = label;
  }

  /**
   * The parameter end is the next segment's start and hides the field of the same name.
   * this.normal becomes (ba × bc) × ba, which lies across ba in the plane of ba and bc; each
   * vector is normalized only if it is non-zero.
   */
  public void addSegment(Point3f end, int horizontalResolution)
  {
    Vector3f ba = new Vector3f(end.x - this.start.x, end.y - this.start.y, end.z - this.start.z);
    Vector3f bc = new Vector3f(this.end.x - this.start.x, this.end.y - this.start.y, this.end.z - this.start.z);

    Vector3f normal = new Vector3f();
    normal.cross(ba, bc);
    this.normal.cross(normal, ba);
    if (normal.length() != 0.0F) {
      normal.normalize();
    }
    if (this.normal.length() != 0.0F) {
      this.normal.normalize();
    }
    Vector3f midPoint = new Vector3f((end.x + this.start.x) / 2.0F, (end.y + this.start.y) / 2.0F, (end.z + this.start.z) / 2.0F);
    if (this.helix)
    {
      // push helix segments outward from the axis
      normal.scale(SettingsRegistry.renderRibbonsHelixExpansion.value);
      midPoint.add(normal);
    }

    // Each row starts half the scaled normal before the midpoint and steps by normal/resolution,
    // so it stops one step short of the far edge: resolution 4 and width 2 give offsets -1, -0.5,
    // 0 and 0.5. The right row uses the normal scaled again by the multiplier, and that product
    // stays in this.normal. Points are appended, so a second call lengthens both rows.
    this.normal.scale(SettingsRegistry.renderRibbonsWidth.value);
    Point3f p1 = new Point3f(midPoint.x - this.normal.x / 2.0F, midPoint.y - this.normal.y / 2.0F, midPoint.z - this.normal.z / 2.0F);
    this.leftPoints.add(p1);
    for (int i = 1; i < horizontalResolution; i++) {
      this.leftPoints.add(new Point3f(p1.x + this.normal.x * i / horizontalResolution, p1.y + this.normal.y * i / horizontalResolution, p1.z + this.normal.z * i / horizontalResolution));
    }

    this.normal.scale(SettingsRegistry.renderRibbonsSecondaryFeaturesWidthMultiplier.value);
    Point3f p2 = new Point3f(midPoint.x - this.normal.x / 2.0F, midPoint.y - this.normal.y / 2.0F, midPoint.z - this.normal.z / 2.0F);
    this.rightPoints.add(p2);
    for (int i = 1; i < horizontalResolution; i++)
      this.rightPoints.add(new Point3f(p2.x + this.normal.x * i / horizontalResolution, p2.y + this.normal.y * i / horizontalResolution, p2.z + this.normal.z * i / horizontalResolution));
  }

  public ArrayList getSide(int side)
  {
    // Side 0 is the left row for coil and the right row for helix or sheet; any side other than 0,
    // 1 or 2 gives null.
    switch (side) {
    case 0:
      if ((!this.helix) && (!this.sheet)) {
        return this.leftPoints;
      }
      return this.rightPoints;
    case 1:
      return this.leftPoints;
    case 2:
      return this.rightPoints;
    }
    return null;
  }

  public void smooth(RibbonSegment s1, RibbonSegment s2, RibbonSegment s3, int verticalResolution)
  {
    // Arguments go two segments before, this one, then one after; spline stays null until this
    // runs.
    this.spline = SplineSampler.sampleLists(s1.getSide(0), s2.getSide(0), getSide(0), s3.getSide(0), verticalResolution);
  }

  public void reverse()
  {
    Collections.reverse(this.leftPoints);
    Collections.reverse(this.rightPoints);
  }

  public void setHelix(boolean helix)
  {
    this.helix = helix;
  }

  public void setSheet(boolean sheet)
  {
    this.sheet = sheet;
  }

  public Point3f getStart()
  {
    return this.start;
  }

  public Point3f getEnd()
  {
    return this.end;
  }

  public String getLabel() {
    return this.label;
  }

  public Vector3f getNormal()
  {
    return this.normal;
  }

  public ArrayList getSpline()
  {
    return this.spline;
  }
}
