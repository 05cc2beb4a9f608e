/*
 * Polyline annotation. Its own point list holds every vertex, while the inherited start and end
 * corners sit on the first point and the latest one. A move therefore shifts both, and painting
 * walks the list.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A path drawn on the page through its points: a freehand stroke of the pen tool or the corners
 * of the polyline tool.
 */
public final class PathShape extends Annotation2
{
	private final ArrayList<Point2f> points = new ArrayList<Point2f>();

	public PathShape(final Point2f first)
	{
		// Start and end both begin at the first point, and every stored point is a copy, so the
		// caller's objects stay its own.
		super(new Point2f(first), new Point2f(first), LineStyle.PATH);
		this.points.add(new Point2f(first));
	}

	/**
	 * Adds a point at the end of the path; the second corner follows it.
	 */
	public final void addPoint(final Point2f point)
	{
		this.points.add(new Point2f(point));
		// The end corner takes the point's values; it does not share the stored copy.
		this.end.set(point);
	}

	@Override
	public final ArrayList getPoints()
	{
		return this.points;
	}

	/** The corners with the points of the path, which a move shifts together. */
	@Override
	public final ArrayList getAllPoints()
	{
		// The corners come before the path points in the returned list.
		final ArrayList all = super.getAllPoints();
		all.addAll(this.points);
		return all;
	}

	@Override
	public final void paint(final Graphics2D g)
	{
		final GeneralPath path = new GeneralPath();
		// Moving to the first point and then drawing a line to every point, the first included,
		// gives a zero-length first segment and reaches each later corner once.
		path.moveTo(this.points.get(0).x, this.points.get(0).y);
		for (final Point2f p : this.points)
		{
			path.lineTo(p.x, p.y);
		}
		g.setColor(this.color);
		// Round caps and joins give a stroke without sharp corners.
		g.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g.draw(path);
	}

	@Override
	public final Annotation2 copy()
	{
		final PathShape copy = new PathShape(this.points.get(0));
		this.copyPropertiesTo(copy);
		// Points are added one by one from index 1, so the copy's end corner finishes on the last
		// point, as addPoint sets it.
		for (int i = 1; i < this.points.size(); i++)
		{
			copy.addPoint(this.points.get(i));
		}
		return copy;
	}
}
