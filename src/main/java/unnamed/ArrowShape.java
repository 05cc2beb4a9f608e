package unnamed;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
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

	/** The line of the arrow: straight, or an arc bulging to the left (right when flipped). */
	public final GeneralPath getArrowPath() {
		GeneralPath path = new GeneralPath();
		path.moveTo(start.x, start.y);
		if (arcAngle == 0) {
			path.lineTo(end.x, end.y);
		} else {
			float mx = (start.x + end.x) / 2, my = (start.y + end.y) / 2;
			float dx = end.x - start.x, dy = end.y - start.y;
			float bulge = (float) Math.tan(arcAngle / 2) * (flipped ? -1 : 1);
			path.quadTo(mx + dy * bulge, my - dx * bulge, end.x, end.y);
		}
		return path;
	}

	@Override
	public void draw(Graphics2D g) {
		g.setColor(color);
		g.setStroke(getStroke());
		if (doubleArrow) {
			float dx = end.x - start.x, dy = end.y - start.y;
			float len = (float) Math.hypot(dx, dy);
			float ox = len == 0 ? 0 : -dy / len * 2, oy = len == 0 ? 0 : dx / len * 2;
			Point2f a1 = new Point2f(start.x + ox, start.y + oy), b1 = new Point2f(end.x + ox, end.y + oy);
			Point2f a2 = new Point2f(start.x - ox, start.y - oy), b2 = new Point2f(end.x - ox, end.y - oy);
			g.draw(new java.awt.geom.Line2D.Float(a1.x, a1.y, b1.x, b1.y));
			g.draw(new java.awt.geom.Line2D.Float(a2.x, a2.y, b2.x, b2.y));
			drawHead(g, head, a1, b1);
			drawHead(g, tail, b2, a2);
		} else {
			g.draw(getArrowPath());
			drawHead(g, head, start, end);
			drawHead(g, tail, end, start);
		}
	}

	/** Draws the arc with its head along the arc's last direction. */
	public final void drawCurved(Graphics2D g) {
		g.setColor(color);
		g.setStroke(getStroke());
		g.draw(getArrowPath());
		float mx = (start.x + end.x) / 2, my = (start.y + end.y) / 2;
		float bulge = (float) Math.tan(arcAngle / 2) * (flipped ? -1 : 1);
		Point2f control = new Point2f(mx + (end.y - start.y) * bulge, my - (end.x - start.x) * bulge);
		drawHead(g, head, control, end);
	}

	@Override
	public void paint(Graphics2D g) {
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
		g.setStroke(new BasicStroke(strokeWidth.value));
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
