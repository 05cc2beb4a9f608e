/*
 * Caches a bond's 2D drawing segment in public fields. compute must run before any field is read,
 * and again after the atoms move, because nothing else updates the fields. Painting code may later
 * overwrite x1 to y2. getLength reflects those new values, but distance, the midpoint and the
 * angles keep the values from compute.
 */
package unnamed;

/**
 * The segment a bond is drawn along: its end points (which painting may trim to the atom labels),
 * deltas, length, midpoint, angle and the angle of its normal (GeometryUtil's angle convention).
 */
public final class BondGeometry {

	private final Bond2 bond;
	public Atom4 start;
	public Atom4 end;
	public float x1, y1, x2, y2;
	public float dx, dy;
	public float distance;
	public float midX, midY;
	public double angle;
	public double normalAngle;

	public BondGeometry(Bond2 bond) {
		this.bond = bond;
	}

	/** Takes the end points from the bond's atoms and derives the rest. */
	public void compute() {
		// The casts require both ends to be Atom4.
		start = (Atom4) bond.getStart();
		end = (Atom4) bond.getEnd();
		x1 = start.getCoordinates().x;
		y1 = start.getCoordinates().y;
		x2 = end.getCoordinates().x;
		y2 = end.getCoordinates().y;
		dx = x2 - x1;
		dy = y2 - y1;
		distance = (float) Math.hypot(dx, dy);
		midX = (x1 + x2) / 2;
		midY = (y1 + y2) / 2;
		angle = GeometryUtil.angle(start.getPosition2D(), end.getPosition2D(), 0, false);
		normalAngle = angle + Math.PI / 2;
	}

	/** Length of the segment between the (possibly trimmed) end points. */
	public float getLength() {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}
}
