/*
 * Draws a headless segment from start to end as one path. The wavy and zigzag flags split it into
 * steps of about STEP length that swing SWING to alternating sides, while dashed changes only the
 * stroke. copy duplicates the end points and all three flags.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.vecmath.Point2f;

/**
 * A straight line shape without heads, drawn solid, dashed, wavy or as a zigzag.
 */
public final class LinearArrowShape extends ArrowShape
{
	/** Length of one wave or zigzag step along the line, and how far it swings to the side. */
	private static final float STEP = 4f;
	private static final float SWING = 2.5f;

	private boolean dashed;
	private boolean wavy;
	private boolean zigzag;

	public LinearArrowShape(final Point2f start, final Point2f end)
	{
		super(start, end);
	}

	/**
	 * A plain black line.
	 */
	public final void applyDefaults()
	{
		this.dashed = false;
		this.wavy = false;
		this.zigzag = false;
		this.color = Color.BLACK;
	}

	public final void setDashed(final boolean dashed)
	{
		this.dashed = dashed;
	}

	public final void setWavy(final boolean wavy)
	{
		this.wavy = wavy;
	}

	public final void setZigzag(final boolean zigzag)
	{
		this.zigzag = zigzag;
	}

	@Override
	public final void draw(final Graphics2D g)
	{
		g.setColor(this.color);
		// Dashed lines use 4-unit dashes with 3-unit gaps.
		g.setStroke(this.dashed ? new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 4f, 3f }, 0f) : new BasicStroke(1f));
		final float dx = this.end.x - this.start.x;
		final float dy = this.end.y - this.start.y;
		final float length = (float) Math.hypot(dx, dy);
		final GeneralPath path = new GeneralPath();
		path.moveTo(this.start.x, this.start.y);
		// The step count is the length over STEP, rounded and at least 1, so a 20-long line gets 5
		// steps. A plain or zero-length line gets none and is drawn straight.
		final int steps = (this.wavy || this.zigzag) && length > 0 ? Math.max(1, Math.round(length / STEP)) : 0;
		// the side of the line, as a unit vector at right angles to it
		final float nx = length == 0 ? 0 : -dy / length;
		final float ny = length == 0 ? 0 : dx / length;
		for (int i = 1; i <= steps; i++)
		{
			final float side = i % 2 == 1 ? SWING : -SWING;
			final float x = this.start.x + dx * i / steps;
			final float y = this.start.y + dy * i / steps;
			if (this.wavy)
			{
				// The control point sits midway along the step and is pushed twice SWING to the
				// side. From (0,0) to (20,0) the first curve bends through (2,5) to (4,0).
				final float cx = this.start.x + dx * (i - 0.5f) / steps + nx * side * 2;
				final float cy = this.start.y + dy * (i - 0.5f) / steps + ny * side * 2;
				path.quadTo(cx, cy, x, y);
			}
			else
			{
				// Zigzag corners alternate SWING to either side, except the last, which lands
				// exactly on the end point.
				path.lineTo(i == steps ? x : x + nx * side, i == steps ? y : y + ny * side);
			}
		}
		if (steps == 0)
		{
			path.lineTo(this.end.x, this.end.y);
		}
		g.draw(path);
	}

	@Override
	public final void paint(final Graphics2D g)
	{
		this.draw(g);
	}

	@Override
	public final Annotation2 copy()
	{
		final LinearArrowShape copy = new LinearArrowShape(new Point2f(this.start), new Point2f(this.end));
		this.copyPropertiesTo(copy);
		copy.dashed = this.dashed;
		copy.wavy = this.wavy;
		copy.zigzag = this.zigzag;
		return copy;
	}
}
