/*
 * Comparator over Point2f values passed as Object; an argument of any other type makes the casts
 * throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import javax.vecmath.Point2f;

/**
 * Orders points around a pivot for the convex hull scan: the pivot first, then by falling angle
 * from the pivot, points on one ray nearest first. Only the pivot and equal points compare equal.
 */
final class AngleComparator implements Comparator<Object> {
	private final Point2f pivot;

	AngleComparator(Point2f pivot) {
		this.pivot = pivot;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		Point2f a = (Point2f) o1;
		Point2f b = (Point2f) o2;
		if (a.equals(b))
			return 0;
		if (a.equals(pivot))
			return -1;
		if (b.equals(pivot))
			return 1;
		// The arguments are swapped (b first) so that larger angles sort first; with the pivot at
		// (0,0), a=(0,1) at pi/2 and b=(1,0) at 0 give Double.compare(0, pi/2) = -1, so a comes
		// before b.
		int byAngle = Double.compare(Math.atan2(b.y - pivot.y, b.x - pivot.x), Math.atan2(a.y - pivot.y, a.x - pivot.x));
		// Points at an equal angle fall back to squared distance, nearer first; squaring skips the
		// root without changing the order.
		return byAngle != 0 ? byAngle : Float.compare(a.distanceSquared(pivot), b.distanceSquared(pivot));
	}
}
