/*
 * Models one spot on a thin-layer plate and turns its lane index and retention fraction into
 * positions. getX and getY take the plate's current geometry as arguments, so a spot follows the
 * plate without storing coordinates. Drawing and hit testing both work from those positions.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.util.StringTokenizer;

/**
 * A spot on a TLC plate: in lane index (1 is the leftmost), at fraction of the way from the origin
 * to the solvent front (its retention factor). size is added to the spot's base radius.
 */
public final class Lane {

	private static final float RADIUS = 5;

	int index;
	private float fraction;
	private int size;
	private boolean highlighted;
	private final TlcAnnotation plate;
	final Annotation2.Look outline;
	final Annotation2.Look fill;

	public Lane(int size, float fraction, int index, TlcAnnotation plate) {
		this.size = size;
		this.fraction = fraction;
		this.index = index;
		this.plate = plate;
		this.outline = new Annotation2.Look(java.awt.Color.BLACK);
		this.fill = new Annotation2.Look(java.awt.Color.LIGHT_GRAY);
	}

	public Lane(Lane other, TlcAnnotation plate) {
		this(other.size, other.fraction, other.index, plate);
		outline.color = other.outline.color;
		fill.color = other.fill.color;
	}

	/** Reads the tokens that serialize wrote: index, fraction, size. */
	public Lane(StringTokenizer tok, TlcAnnotation plate) {
		// The tokens are read in the same index, fraction, size order that serialize writes them,
		// so the two must change together.
		this(0, 0, 0, plate);
		index = Integer.parseInt(tok.nextToken());
		fraction = Float.parseFloat(tok.nextToken());
		size = Integer.parseInt(tok.nextToken());
	}

	public final String serialize() {
		return index + ":" + fraction + ":" + size + ":";
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public final float getX(int numLanes, float width) {
		// Lanes split the width into numLanes + 1 equal gaps; with 3 lanes on a 200-wide plate the
		// spots sit at 50, 100 and 150.
		return width / (numLanes + 1) * index;
	}

	public final float getY(float originY, float solventFrontY) {
		// A fraction of 0 lies on the origin and 1 on the solvent front; with origin 300, front
		// 100 and fraction 0.5 the centre is at 200.
		return originY - fraction * (originY - solventFrontY);
	}

	private float radius() {
		return RADIUS + size;
	}

	public final void draw(Graphics2D g, int numLanes, float width, float originY, float solventFrontY) {
		float r = radius();
		// The spot is an ellipse 2r wide and 1.4r tall, centred on the lane position.
		Ellipse2D.Float spot = new Ellipse2D.Float(getX(numLanes, width) - r, getY(originY, solventFrontY) - r * 0.7f, 2 * r,
				1.4f * r);
		if (fill.color != null) {
			g.setColor(fill.color);
			g.fill(spot);
		}
		if (outline.color != null) {
			g.setColor(outline.color);
			g.setStroke(new BasicStroke(highlighted ? 2 : 1));
			g.draw(spot);
		}
	}

	/**
	 * The spot and its distance from the point when the point lies on it, otherwise null. The
	 * point is relative to the plate.
	 */
	public final HitResult hitTest(Point p, float originY, float solventFrontY) {
		// The distance from the centre is checked against the full radius, so a hit also counts
		// slightly above and below the flattened ellipse.
		float d = (float) p.distance(getX(plate.numLanes, plate.page.width), getY(originY, solventFrontY));
		return d <= radius() ? new HitResult(this, d) : null;
	}
}
