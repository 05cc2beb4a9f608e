/*
 * A reaction arrow annotation that paint draws in one of two ways. draw handles a straight arrow:
 * a single line with head and tail, two parallel lines, or the retrosynthetic form. drawCurved
 * handles an arc and draws only the arc and its head. getArc derives the circle from the end
 * points and the arc angle, and both getArrowPath and drawCurved use it. The reactant and product
 * lists belong to the arrow and are handed out directly.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A reaction arrow from the start to the end point, straight or bent into an arc, with a head
 * (and a tail for two-headed arrows) drawn by an ArrowStyle; a double arrow has two lines. It
 * keeps the reaction's reactants and products, and labels above and below it.
 */
public class ArrowShape extends Annotation2 {

	private ArrowStyle head;
	private ArrowStyle tail;
	private boolean doubleArrow;
	private boolean filled;
	private boolean flipped;
	/** The angle (radians) the arc turns through; 0 for a straight arrow. */
	private float arcAngle;
	private final ArrayList reactants = new ArrayList();
	private final ArrayList products = new ArrayList();
	private AtomGlyph topLabel;
	private AtomGlyph bottomLabel;
	private final Point2f offset = new Point2f();
	private final FloatParam padding = new FloatParam(10, "arrow_padding", "ar1");
	private final FloatParam spacing = new FloatParam(10, "arrow_spacing", "ar2");
	private final BoolParam doubleSpaced = new BoolParam(false, "arrow_double_spaced", "ar3");
	private final Appearance appearance = new Appearance();

	/** The style parameters of the arrow, which reset returns to their defaults. */
	public final class Appearance {
		public void reset() {
			for (Object p : params) {
				((CommandEvent) p).reset();
			}
		}
	}

	public ArrowShape(Point2f start, Point2f end) {
		super(start, end, LineStyle.LINE);
		// The arrow's three parameters join the inherited params list, which Appearance.reset
		// walks.
		params.add(padding);
		params.add(spacing);
		params.add(doubleSpaced);
	}

	/** Gives the arrow a plain closed head at its end. */
	public final void init() {
		head = new ArrowStyle();
	}

	public final void initialize() {
		init();
	}

	public final ArrowStyle getHead() {
		return head;
	}

	public final void setHead(ArrowStyle head) {
		this.head = head;
	}

	public final ArrowStyle getTail() {
		return tail;
	}

	public final void setTail(ArrowStyle tail) {
		this.tail = tail;
	}

	/**
	 * getArrowStyle, setArrowStyle and setStyle all use the same head field as getHead and
	 * setHead.
	 */
	public final ArrowStyle getArrowStyle() {
		return head;
	}

	public final void setArrowStyle(ArrowStyle style) {
		head = style;
	}

	public final void setStyle(ArrowStyle style) {
		head = style;
	}

	public final boolean isDouble() {
		return doubleArrow;
	}

	public final void setDouble(boolean doubleArrow) {
		this.doubleArrow = doubleArrow;
	}

	public final void setFilled(boolean filled) {
		this.filled = filled;
	}

	public final boolean isFlipped() {
		return flipped;
	}

	public final void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public final void setAngle(float angle) {
		arcAngle = angle;
	}

	public final void setArcAngle(float angle) {
		arcAngle = angle;
	}

	public final ArrayList getReactants() {
		return reactants;
	}

	public final ArrayList getProducts() {
		return products;
	}

	public final AtomGlyph getTopLabel() {
		return topLabel;
	}

	public final void setTopLabel(AtomGlyph label) {
		topLabel = label;
	}

	public final AtomGlyph getBottomLabel() {
		return bottomLabel;
	}

	public final void setBottomLabel(AtomGlyph label) {
		bottomLabel = label;
	}

	public final Font getFont() {
		return font.value;
	}

	/** Where the reaction layout puts the arrow, relative to its first reactant. */
	public final Point2f getOffset() {
		return offset;
	}

	public final float getPadding() {
		return padding.value;
	}

	public final float getSpacing() {
		return spacing.value;
	}

	public final boolean isDoubleSpaced() {
		return doubleSpaced.value;
	}

	public final Appearance getAppearance() {
		return appearance;
	}

	/**
	 * The line of the arrow: straight, or a circular arc that turns through the arc angle, bulging
	 * to the left (right when flipped) up to half a turn, round the other side of the centre beyond.
	 */
	public final GeneralPath getArrowPath() {
		GeneralPath path = new GeneralPath();
		// Equal end points fall back to a line, because getArc divides by their distance.
		if (arcAngle == 0 || start.equals(end)) {
			path.moveTo(start.x, start.y);
			path.lineTo(end.x, end.y);
		} else {
			path.append(getArc(), false);
		}
		return path;
	}

	/** The arc of an arced arrow, from the start point to the end point. */
	private Arc2D getArc() {
		// (nx, ny) is the chord's unit normal, r is the radius of the circle whose chord of length
		// d spans the arc angle, and h is the distance from the chord's middle to the centre. Only
		// the angle's absolute value is used, so its sign has no effect and flipped alone picks
		// the side. Example: start (0,0), end (10,0), angle pi/2, not flipped gives n = (0,-1), r
		// = 7.07, h = 5 and centre (5,5).
		double dx = end.x - start.x, dy = end.y - start.y, d = Math.hypot(dx, dy);
		double side = flipped ? -1 : 1, nx = dy / d * side, ny = -dx / d * side;
		double r = d / (2 * Math.abs(Math.sin(arcAngle / 2))), h = Math.abs(d / (2 * Math.tan(arcAngle / 2)));
		double cx = (start.x + end.x) / 2 - nx * h, cy = (start.y + end.y) / 2 - ny * h;
		// a half turn, as a float, is a little over pi
		double bulge = Math.abs(arcAngle) < Math.PI + 1e-6 ? 1 : -1;
		// angles as Arc2D counts them, anticlockwise with y up
		double from = Math.toDegrees(Math.atan2(cy - start.y, start.x - cx));
		// Direction from the centre to the arc's middle. For angles past a half turn, bulge -1
		// puts the middle on the far side of the centre from the chord.
		double middle = Math.toDegrees(Math.atan2(-ny * r * bulge, nx * r * bulge));
		// Continuing the example: from = 135 degrees and middle = 90, so the remainder -45 gives
		// turn -1. The arc then runs 90 degrees clockwise from 135 to 45, which lands on the end
		// point (10,0).
		double turn = Math.IEEEremainder(middle - from, 360) > 0 ? 1 : -1;
		return new Arc2D.Double(cx - r, cy - r, 2 * r, 2 * r, from, turn * Math.toDegrees(Math.abs(arcAngle)), Arc2D.OPEN);
	}

	@Override
	public void draw(Graphics2D g) {
		g.setColor(color);
		g.setStroke(getStroke());
		if (doubleArrow) {
			float dx = end.x - start.x, dy = end.y - start.y;
			float len = (float) Math.hypot(dx, dy);
			// Each line is moved 2 units along the unit normal, so the two lines are 4 apart. A
			// zero-length arrow gets no offset instead of dividing by zero.
			float ox = len == 0 ? 0 : -dy / len * 2, oy = len == 0 ? 0 : dx / len * 2;
			Point2f a1 = new Point2f(start.x + ox, start.y + oy), b1 = new Point2f(end.x + ox, end.y + oy);
			Point2f a2 = new Point2f(start.x - ox, start.y - oy), b2 = new Point2f(end.x - ox, end.y - oy);
			g.draw(new java.awt.geom.Line2D.Float(a1.x, a1.y, b1.x, b1.y));
			g.draw(new java.awt.geom.Line2D.Float(a2.x, a2.y, b2.x, b2.y));
			// The head goes on the first line's end and the tail on the second line's start.
			drawHead(g, head, a1, b1);
			drawHead(g, tail, b2, a2);
		} else if (head != null && head.isRetrosynthetic() && !start.equals(end)) {
			// Reached only with distinct end points, since drawRetrosynthetic divides by their
			// distance.
			drawRetrosynthetic(g);
		} else {
			g.draw(getArrowPath());
			drawHead(g, head, start, end);
			drawHead(g, tail, end, start);
		}
	}

	/**
	 * A retrosynthetic arrow: an open head as wide as the head's size, over two lines that end on
	 * its barbs half way out.
	 */
	private void drawRetrosynthetic(Graphics2D g) {
		float len = (float) start.distance(end), ux = (end.x - start.x) / len, uy = (end.y - start.y) / len;
		// back is how far behind the tip the barbs reach half the head's size. With the default 40
		// degrees and size 8, half = 4 and back = 4 / tan 20 ≈ 11, and the two lines are 4 apart.
		float half = head.getSize() / 2, back = half / (float) Math.tan(head.getAngle() / 2);
		GeneralPath path = new GeneralPath();
		path.moveTo(end.x - back * ux - half * uy, end.y - back * uy + half * ux);
		path.lineTo(end.x, end.y);
		path.lineTo(end.x - back * ux + half * uy, end.y - back * uy - half * ux);
		for (int side = -1; side <= 1; side += 2) {
			path.moveTo(start.x - half / 2 * uy * side, start.y + half / 2 * ux * side);
			path.lineTo(end.x - back / 2 * ux - half / 2 * uy * side, end.y - back / 2 * uy + half / 2 * ux * side);
		}
		g.draw(path);
	}

	/** Draws the arc with its head along the arc's last direction. */
	public final void drawCurved(Graphics2D g) {
		g.setColor(color);
		g.setStroke(getStroke());
		g.draw(getArrowPath());
		if (start.equals(end)) {
			return;
		}
		// the head follows the arc's direction at its end
		Arc2D arc = getArc();
		// A point at 99 percent of the arc's extent gives the direction into the end, so the head
		// follows the curve's tangent rather than the chord.
		double last = Math.toRadians(arc.getAngleStart() + arc.getAngleExtent() * 0.99);
		// Arc2D angles count with y up, so the sine is subtracted to get screen y.
		Point2f before = new Point2f((float) (arc.getCenterX() + arc.getWidth() / 2 * Math.cos(last)),
				(float) (arc.getCenterY() - arc.getWidth() / 2 * Math.sin(last)));
		drawHead(g, head, before, end);
	}

	@Override
	public void paint(Graphics2D g) {
		// A nonzero arc angle goes to drawCurved, which ignores the double, tail and
		// retrosynthetic settings.
		if (arcAngle == 0) {
			draw(g);
		} else {
			drawCurved(g);
		}
	}

	/** Draws the head at b for a line coming from a; none for a null style. */
	private void drawHead(Graphics2D g, ArrowStyle style, Point2f a, Point2f b) {
		if (style == null) {
			return;
		}
		GeneralPath path = AppUtils.createArrowPath(a, b, 0, style.getSize(), style.getAngle(), 0, !style.isOpen());
		// The head uses a solid BasicStroke of the line's width instead of getStroke().
		g.setStroke(new BasicStroke(strokeWidth.value));
		// Only an open head without filled set is outlined; closed heads are always filled.
		if (style.isOpen() && !filled) {
			g.draw(path);
		} else {
			g.fill(path);
		}
	}

	@Override
	public Annotation2 copy() {
		ArrowShape copy = new ArrowShape(new Point2f(start), new Point2f(end));
		copyPropertiesTo(copy);
		// The copy shares the head and tail style objects rather than duplicating them. The
		// reactant and product lists are new lists holding the same elements.
		copy.head = head;
		copy.tail = tail;
		copy.doubleArrow = doubleArrow;
		copy.filled = filled;
		copy.flipped = flipped;
		copy.arcAngle = arcAngle;
		copy.reactants.addAll(reactants);
		copy.products.addAll(products);
		return copy;
	}

	@Override
	public String getTypeName() {
		return "Arrow";
	}
}
