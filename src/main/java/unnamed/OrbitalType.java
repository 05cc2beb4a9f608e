/*
 * Draws s, p and d orbitals as ring drawables. Each constant is a builder whose lobe count decides
 * the shape, and build wraps the two points and the shade flags in an inner Orbital that paints
 * from them. The inner class reads the constant's name and lobe count, so one Orbital class serves
 * all three kinds.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;

import javax.vecmath.Point2f;

/**
 * The atomic orbitals that the style panel draws: an s orbital is one sphere, a p orbital two
 * lobes on one axis, a d orbital four lobes on two axes. Each lobe has its shade flag.
 */
public enum OrbitalType implements RingBuilder
{
	S("s Orbital", 1), P("p Orbital", 2), D("d Orbital", 4);

	private final String name;
	private final int lobes;

	private OrbitalType(final String name, final int lobes)
	{
		this.name = name;
		this.lobes = lobes;
	}

	public final int getLobes()
	{
		return this.lobes;
	}

	@Override
	public final RingDrawable build(final Point2f center, final Point2f rim, final boolean[] shadeFlags)
	{
		// The points are copied, so later changes to the caller's points don't move the orbital;
		// the flags array is kept as given and is read at every paint.
		return new Orbital(center, rim, shadeFlags);
	}

	@Override
	public final String getName()
	{
		return this.name;
	}

	/**
	 * An orbital of the page: its lobes reach from the centre to the rim point, the first towards
	 * it and the others turned evenly round the centre.
	 */
	private final class Orbital extends RingDrawable
	{
		private final boolean[] shadeFlags;
		private float length;
		private double angle;

		Orbital(final Point2f center, final Point2f rim, final boolean[] shadeFlags)
		{
			super(new Point2f(center), new Point2f(rim));
			this.shadeFlags = shadeFlags;
		}

		@Override
		public final void init()
		{
			this.length = this.start.distance(this.end);
			this.angle = Math.atan2(this.end.y - this.start.y, this.end.x - this.start.x);
		}

		@Override
		public final String getTypeName()
		{
			return OrbitalType.this.name;
		}

		@Override
		public final void paint(final Graphics2D g)
		{
			// Length and angle are worked out again at each paint, so a moved centre or rim is
			// picked up without any other call.
			this.init();
			// A rim on the centre gives zero length, and then nothing is drawn rather than a
			// degenerate shape.
			if (this.length == 0f)
			{
				return;
			}
			for (int lobe = 0; lobe < OrbitalType.this.lobes; lobe++)
			{
				final Shape shape;
				if (OrbitalType.this.lobes == 1)
				{
					// One lobe is a circle of radius length about the centre.
					shape = new Ellipse2D.Float(this.start.x - this.length, this.start.y - this.length, 2 * this.length, 2 * this.length);
				}
				else
				{
					// a lobe lies along its axis from the centre out, half as wide as it is long
					final AffineTransform turn = AffineTransform.getTranslateInstance(this.start.x, this.start.y);
					// Lobes are spaced 2π/lobes apart, starting from the rim direction: a p
					// orbital gets angle and angle + π, and a d orbital gets four axes 90 degrees
					// apart.
					turn.rotate(this.angle + lobe * 2 * Math.PI / OrbitalType.this.lobes);
					shape = turn.createTransformedShape(new Ellipse2D.Float(0f, -this.length / 4, this.length, this.length / 2));
				}
				// Flags beyond the end of the array count as unshaded, so a short array leaves the
				// last lobes outlined only.
				if (lobe < this.shadeFlags.length && this.shadeFlags[lobe])
				{
					// shaded lobes fade from the colour at the centre to white at the tip; solid
					// ones are filled with the colour
					final double axis = this.angle + lobe * 2 * Math.PI / OrbitalType.this.lobes;
					g.setPaint(this.shaded ? new GradientPaint(this.start.x, this.start.y, this.color, this.start.x + this.length * (float) Math.cos(axis),
							this.start.y + this.length * (float) Math.sin(axis), Color.WHITE) : this.color);
					g.fill(shape);
				}
				// Every lobe is outlined, shaded or not; setColor also replaces the gradient paint
				// set above.
				g.setColor(this.color);
				g.draw(shape);
			}
		}
	}
}
