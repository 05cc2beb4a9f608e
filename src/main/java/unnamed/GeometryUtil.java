/*
 * Turns drawing coordinates into angles, gaps between bond directions, ring corners, line
 * crossings and bounding boxes. All the angle wrappers reduce to one private angle routine.
 * getBondAngles sorts its result so that it can go straight to findLargestGap or getBisectAngles,
 * which both need ascending input. The bounds methods gather boxes through include, which grows
 * one shared rectangle, and no method keeps state between calls.
 */
package unnamed;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Plane geometry of the drawing. Angles are in radians in [0, 2pi), counted counterclockwise as
 * the user sees the page: y grows downwards, so the angle from a to b is atan2(a.y - b.y, b.x -
 * a.x). A point at angle t and distance r from p is (p.x + r cos t, p.y - r sin t). The boolean
 * of the angle methods asks for degrees instead.
 */
public final class GeometryUtil {

	private static final double TWO_PI = 2 * Math.PI;

	private GeometryUtil() {
	}

	private static double angle(float ax, float ay, float bx, float by, double offset, boolean degrees) {
		// The y difference is taken as a.y - b.y because y grows downwards, so a point straight
		// below a on the page gives -pi/2 here.
		double a = Math.atan2(ay - by, bx - ax) + offset;
		// Java's % keeps the sign of the dividend, so adding TWO_PI and taking % again maps any
		// value into [0, 2pi): -pi/2 becomes 3pi/2, and an offset that pushes past 2pi wraps back.
		a = ((a % TWO_PI) + TWO_PI) % TWO_PI;
		return degrees ? Math.toDegrees(a) : a;
	}

	/** The angle of the direction from a to b, plus offset. */
	public static double angle(Point2f a, Point2f b, double offset, boolean degrees) {
		return angle(a.x, a.y, b.x, b.y, offset, degrees);
	}

	public static double getAngle(Point2f a, Point2f b, double offset, boolean degrees) {
		return angle(a, b, offset, degrees);
	}

	public static double angleBetween(Point2f a, Point2f b, double offset, boolean degrees) {
		return angle(a, b, offset, degrees);
	}

	public static double angleBetweenPoints(Point2f a, Point2f b, double offset, boolean degrees) {
		return angle(a, b, offset, degrees);
	}

	public static double computeAngle(Point2f a, Point2f b, double offset, boolean degrees) {
		return angle(a, b, offset, degrees);
	}

	public static double computeAngle(Point3f a, Point3f b, double offset, boolean degrees) {
		return angle(a.x, a.y, b.x, b.y, offset, degrees);
	}

	/** Whether the angle, taken into [0, 2pi), lies between from and to. */
	public static boolean isAngleInRange(double angle, double from, double to) {
		// Only the angle is wrapped; from and to are compared as given, so a range crossing zero
		// (from greater than to) matches nothing and has to be passed as two calls.
		angle = ((angle % TWO_PI) + TWO_PI) % TWO_PI;
		return angle >= from && angle <= to;
	}

	/** The angle in degrees (from radians when radians is set); with positive, its absolute value. */
	public static float toDegrees(float angle, boolean radians, boolean positive) {
		float value = radians ? (float) Math.toDegrees(angle) : angle;
		return positive ? Math.abs(value) : value;
	}

	/** The angles of the atom's bonds, as seen from the atom, in ascending order. */
	public static double[] getBondAngles(Atom3 atom, boolean degrees) {
		double[] angles = new double[atom.getBonds().size()];
		int i = 0;
		for (Iterator it = atom.getBonds().iterator(); it.hasNext();) {
			// Angles are measured outwards from this atom, so each bond gives the direction
			// towards its other atom.
			Atom3 other = ((Bond2) it.next()).getOtherAtom(atom);
			angles[i++] = angle(atom.getPosition2D(), other.getPosition2D(), 0, degrees);
		}
		Arrays.sort(angles);
		return angles;
	}

	public static double[] bondAngles(Atom4 atom, boolean degrees) {
		return getBondAngles(atom, degrees);
	}

	/**
	 * The largest gap between ascending angles: {its bisector, its size, the index of the angle
	 * where it starts}. With no angles the gap is the whole circle from 0.
	 */
	public static double[] findLargestGap(double[] angles) {
		if (angles.length == 0) {
			return new double[] {Math.PI, TWO_PI, 0};
		}
		double[] best = null;
		for (int i = 0; i < angles.length; i++) {
			// Each gap runs from angles[i] to the next angle, and the last wraps through zero to
			// the first. With {0.5, 2.0, 4.0} the gaps are 1.5, 2.0 and 0.5 + 2pi - 4.0 = 2.78, so
			// the last wins with bisector 4.0 + 1.39 = 5.39. A single angle gives a gap of 2pi and
			// a bisector opposite to it.
			double gap = i + 1 < angles.length ? angles[i + 1] - angles[i] : angles[0] + TWO_PI - angles[i];
			// The strict comparison keeps the first of equal gaps.
			if (best == null || gap > best[1]) {
				best = new double[] {(angles[i] + gap / 2) % TWO_PI, gap, i};
			}
		}
		return best;
	}

	public static double[] largestGap(double[] angles) {
		return findLargestGap(angles);
	}

	/** The bisectors of the gaps between ascending angles, the bisector of the largest gap first. */
	public static double[] getBisectAngles(double[] angles) {
		if (angles.length == 0) {
			return new double[] {0};
		}
		Double[][] gaps = new Double[angles.length][];
		for (int i = 0; i < angles.length; i++) {
			double gap = i + 1 < angles.length ? angles[i + 1] - angles[i] : angles[0] + TWO_PI - angles[i];
			gaps[i] = new Double[] {gap, (angles[i] + gap / 2) % TWO_PI};
		}
		// Sorts by gap size, largest first; Arrays.sort on objects is stable, so equal gaps keep
		// their ascending order of start angle.
		Arrays.sort(gaps, new Comparator<Double[]>() {
			public int compare(Double[] x, Double[] y) {
				return Double.compare(y[0], x[0]);
			}
		});
		double[] result = new double[gaps.length];
		for (int i = 0; i < gaps.length; i++) {
			result[i] = gaps[i][1];
		}
		return result;
	}

	/** The corners of a regular polygon of n corners at the given radius, from startAngle on. */
	public static float[][] createRingPoints(int n, float radius, Point2f center, double startAngle) {
		float[][] points = new float[n][2];
		float cx = center == null ? 0 : center.x;
		float cy = center == null ? 0 : center.y;
		for (int i = 0; i < n; i++) {
			// Corners step by 2pi / n. With n = 4, startAngle 0 and radius 1 around the origin
			// they are (1, 0), (0, -1), (-1, 0) and (0, 1), so the second lies above the center on
			// the page. With n = 0 the array is empty.
			double a = startAngle + TWO_PI * i / n;
			points[i][0] = cx + radius * (float) Math.cos(a);
			points[i][1] = cy - radius * (float) Math.sin(a);
		}
		return points;
	}

	/** Where two lines, taken as endless, cross; null for parallel lines. */
	public static Point2f intersectLines(Line2D.Float l1, Line2D.Float l2) {
		float d1x = l1.x2 - l1.x1, d1y = l1.y2 - l1.y1;
		float d2x = l2.x2 - l2.x1, d2y = l2.y2 - l2.y1;
		// det is the cross product of the two directions; near zero the lines are parallel or one
		// of them has no length.
		float det = d1x * d2y - d1y * d2x;
		if (Math.abs(det) < 1e-9F) {
			return null;
		}
		// t is how far along l1 the crossing lies, in units of l1's own length, and it may fall
		// outside 0..1. For l1 from (0,0) to (2,0) and l2 from (1,-1) to (1,1), det = 4 and t =
		// 0.5, which gives (1, 0).
		float t = ((l2.x1 - l1.x1) * d2y - (l2.y1 - l1.y1) * d2x) / det;
		return new Point2f(l1.x1 + t * d1x, l1.y1 + t * d1y);
	}

	/**
	 * How far along the line, measured from its first point (or from its second when fromStart is
	 * false), the line runs inside the shape's bounds; 0 when it misses them.
	 */
	public static float extentAlong(Line2D.Float line, Shape shape, boolean fromStart) {
		float ox = fromStart ? line.x1 : line.x2, oy = fromStart ? line.y1 : line.y2;
		float dx = fromStart ? line.x2 - line.x1 : line.x1 - line.x2;
		float dy = fromStart ? line.y2 - line.y1 : line.y1 - line.y2;
		float length = (float) Math.hypot(dx, dy);
		// A line of no length has no direction, so 0 is returned before dividing by the length.
		if (length == 0) {
			return 0;
		}
		dx /= length;
		dy /= length;
		Rectangle2D r = shape.getBounds2D();
		// Only forward distances count: because tMin starts at 0, any part of the box behind the
		// end point is ignored.
		double tMin = 0, tMax = Double.MAX_VALUE;
		double[][] slabs = {{ox, dx, r.getMinX(), r.getMaxX()}, {oy, dy, r.getMinY(), r.getMaxY()}};
		for (double[] s : slabs) {
			// A direction parallel to this slab's axis never enters or leaves the slab, so the end
			// point must already lie between its bounds.
			if (Math.abs(s[1]) < 1e-9) {
				if (s[0] < s[2] || s[0] > s[3]) {
					return 0;
				}
			} else {
				// These are the distances at which the ray crosses the two sides of this slab;
				// where the intervals of both slabs overlap, the ray is inside the box.
				double t1 = (s[2] - s[0]) / s[1], t2 = (s[3] - s[0]) / s[1];
				tMin = Math.max(tMin, Math.min(t1, t2));
				tMax = Math.min(tMax, Math.max(t1, t2));
			}
		}
		// The result is the distance at which the ray leaves the box, and it is not capped by the
		// line's length. For (0,0) to (10,0) and a box spanning x 2 to 6 and y -1 to 1, the x slab
		// gives 2 and 6, the y slab is parallel with 0 inside it, and 6 is returned.
		return tMax >= tMin ? (float) tMax : 0;
	}

	public static Point2f getNormal(Point3f p) {
		return new Point2f(p.x, p.y);
	}

	public static Point2f centerOf(Shape shape) {
		Rectangle2D r = shape.getBounds2D();
		return new Point2f((float) r.getCenterX(), (float) r.getCenterY());
	}

	public static Point2D toPoint2D(Point p) {
		return new Point2D.Float(p.x, p.y);
	}

	public static Point2f toPoint2f(Point p) {
		return new Point2f(p.x, p.y);
	}

	/**
	 * The box around the given objects: atoms by their positions, structures by their atoms,
	 * drawables but bonds by their bounds, shapes by their corners (with labels, atoms are padded by half a label's size). Null when
	 * there is nothing.
	 */
	public static Rectangle2D getBounds(ArrayList atoms, ArrayList bonds, ArrayList drawables, boolean withLabels) {
		// A one-element array serves as the holder that include grows in place, so the recursive
		// calls made for structures add to the same box.
		Rectangle2D[] box = new Rectangle2D[1];
		// Any list may hold any of the handled types, since include dispatches on the object's
		// class and not on which list the object came from.
		for (ArrayList list : new ArrayList[] {atoms, bonds, drawables}) {
			if (list != null) {
				for (Object o : list) {
					include(box, o, withLabels);
				}
			}
		}
		return box[0];
	}

	public static Rectangle2D getBoundingBox(ArrayList atoms, ArrayList bonds, ArrayList drawables, boolean withLabels) {
		return getBounds(atoms, bonds, drawables, withLabels);
	}

	public static Rectangle2D computeBounds(ArrayList atoms, ArrayList bonds, boolean withLabels) {
		return getBounds(atoms, bonds, null, withLabels);
	}

	/** The bounds of everything given; an empty document gives a letter page of 612 x 792. */
	public static Rectangle2D computeDocumentBounds(ArrayList molecules, ArrayList shapes, ArrayList others, boolean withLabels) {
		Rectangle2D box = getBounds(molecules, shapes, others, withLabels);
		return box == null ? new Rectangle2D.Float(0, 0, 612, 792) : box;
	}

	private static void include(Rectangle2D[] box, Object o, boolean withLabels) {
		Rectangle2D r = null;
		if (o instanceof Atom3) {
			Point3f p = ((Atom3) o).getCoordinates();
			// Padding applies only when labels are wanted and the atom is an Atom4 whose isHidden
			// is true; a font of size 12 then gives a 12 by 12 box centred on the atom. Otherwise
			// the box is a single point.
			float half = withLabels && o instanceof Atom4 && ((Atom4) o).isHidden()
					? ((Atom4) o).getFont().getSize2D() / 2 : 0;
			r = new Rectangle2D.Float(p.x - half, p.y - half, 2 * half, 2 * half);
		} else if (o instanceof Context) {
			for (Object atom : ((Context) o).getAtoms()) {
				include(box, atom, withLabels);
			}
		} else if (o instanceof Drawable && !(o instanceof Bond2)) {
			r = ((Drawable) o).getBounds();
		} else if (o instanceof Annotation2) {
			Point2f a = ((Annotation2) o).getFirstCorner(), b = ((Annotation2) o).getSecondCorner();
			r = new Rectangle2D.Float(a.x, a.y, b.x - a.x, b.y - a.y);
		}
		// Objects of any other type leave r null and add nothing.
		if (r != null) {
			if (box[0] == null) {
				// The first box is copied because add changes box[0] in place and would otherwise
				// alter the rectangle that a shape returned as its bounds.
				box[0] = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
			} else {
				box[0].add(r);
			}
		}
	}
}
