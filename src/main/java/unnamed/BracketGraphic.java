/*
 * Paints a bracket annotation with Java2D. paint sets the colour and a round-capped stroke, then
 * draws either one bracket along start–end or, when not mirrored, one bracket on each of the left
 * and right sides of the box the corners span. bracket builds each one as a GeneralPath whose
 * shape follows bracketType, turning its ends off the line by a sixth of the line's length. copy
 * carries the bracket settings over on top of the shared Annotation2 properties.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

import javax.vecmath.Point2f;

/**
 * A drawn bracket shape: a pair of brackets enclosing the box of its two corners, or, mirrored,
 * one bracket along the line between them. Types: 0 square, 1 parenthesis, 2 curly brace,
 * 3 chevron.
 */
public final class BracketGraphic extends Annotation2
{
	private int bracketType;
	private float lineWidth;
	private boolean mirrored;

	public BracketGraphic(final Point2f start, final Point2f end)
	{
		super(start, end, LineStyle.BRACKET);
		// Runs in the constructor, so every new bracket starts with the defaults, which copy then
		// overwrites.
		this.applyDefaults();
	}

	/**
	 * A square bracket pair of a 1 pixel black line.
	 */
	public final void applyDefaults()
	{
		this.bracketType = 0;
		this.lineWidth = 1f;
		this.mirrored = false;
		this.color = java.awt.Color.BLACK;
	}

	public final void setBracketType(final int bracketType)
	{
		this.bracketType = bracketType;
	}

	public final void setLineWidth(final float lineWidth)
	{
		this.lineWidth = lineWidth;
	}

	public final void setMirrored(final boolean mirrored)
	{
		this.mirrored = mirrored;
	}

	@Override
	public final void paint(final Graphics2D g)
	{
		g.setColor(this.color);
		g.setStroke(new BasicStroke(this.lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		if (this.mirrored)
		{
			g.draw(this.bracket(this.start, this.end, 1f));
			return;
		}
		final Point2f a = this.getFirstCorner();
		final Point2f b = this.getSecondCorner();
		// Both sides run from the first corner's y to the second's, with opposite side signs, so
		// their ends turn in opposite directions.
		g.draw(this.bracket(a, new Point2f(a.x, b.y), -1f));
		g.draw(this.bracket(new Point2f(b.x, a.y), b, 1f));
	}

	/**
	 * One bracket along a to b, its ends turned towards the side given (1 or -1) of that line.
	 */
	private GeneralPath bracket(final Point2f a, final Point2f b, final float side)
	{
		final float dx = b.x - a.x;
		final float dy = b.y - a.y;
		// the turn of the ends: a sixth of the length, at right angles to the line
		final float nx = -dy / 6f * side;
		final float ny = dx / 6f * side;
		final float mx = (a.x + b.x) / 2f;
		final float my = (a.y + b.y) / 2f;
		final GeneralPath path = new GeneralPath();
		switch (this.bracketType)
		{
			case 1:
				// Parenthesis: one quadratic curve whose control point lies beyond the midpoint
				// opposite the turned ends, so the arc bows away from them.
				path.moveTo(a.x + nx, a.y + ny);
				path.quadTo(mx - nx, my - ny, b.x + nx, b.y + ny);
				break;
			case 2:
				// Curly brace: four quadratic pieces, from the turned start to a quarter of the
				// way, in to a point past the midpoint, then out again to the turned end.
				path.moveTo(a.x + nx, a.y + ny);
				path.quadTo(a.x, a.y, a.x + dx / 4f, a.y + dy / 4f);
				path.quadTo(mx, my, mx - nx, my - ny);
				path.quadTo(mx, my, b.x - dx / 4f, b.y - dy / 4f);
				path.quadTo(b.x, b.y, b.x + nx, b.y + ny);
				break;
			case 3:
				// Chevron: two straight strokes meeting at a point pushed off the midpoint,
				// opposite the ends.
				path.moveTo(a.x + nx, a.y + ny);
				path.lineTo(mx - nx, my - ny);
				path.lineTo(b.x + nx, b.y + ny);
				break;
			default:
				// Square: the ends step out from a and b, joined by the straight side.
				path.moveTo(a.x + nx, a.y + ny);
				path.lineTo(a.x, a.y);
				path.lineTo(b.x, b.y);
				path.lineTo(b.x + nx, b.y + ny);
				break;
		}
		return path;
	}

	@Override
	public final Annotation2 copy()
	{
		final BracketGraphic copy = new BracketGraphic(new Point2f(this.start), new Point2f(this.end));
		// Shared properties first, then the bracket fields, which the constructor has reset to
		// their defaults.
		super.copyPropertiesTo(copy);
		copy.bracketType = this.bracketType;
		copy.lineWidth = this.lineWidth;
		copy.mirrored = this.mirrored;
		return copy;
	}
}
