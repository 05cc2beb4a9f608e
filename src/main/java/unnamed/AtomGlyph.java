/*
 * Holds a text label's own position and its offset from a parent atom or bond. setPosition and
 * attachTo record the offset, and refresh later adds it to the parent's current point. The
 * parent's point is an Atom3's coordinates, or a Bond2's 3D position once both of its ends are
 * set. Any other parent gives no point, and the offset is then neither updated nor applied.
 * Drawing uses the shared label font with either the glyph's colour or the selection colour.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * A named text label drawn beside an atom or a bond (its parent). It keeps its offset from the
 * parent, so refresh puts it back beside the parent after the parent moved.
 */
public class AtomGlyph extends BaseSequence {

	protected final String name;
	protected String label;
	protected BaseSequence atom;
	protected final Point3f position;
	protected final ColorParam color = Constants.chargeColor.copy();
	/** The style parameters of the glyph. */
	protected final ArrayList settings = new ArrayList();
	protected boolean highlighted;
	/**
	 * Position minus parent position in x and y: with the parent at (10, 20) and the glyph at (14,
	 * 18) it is (4, -2).
	 */
	private final Point2f offset = new Point2f();
	/**
	 * The glyph that copy made most recently, kept so the original can find its copy.
	 */
	private AtomGlyph copy;

	public AtomGlyph(String name, float x, float y, String label, BaseSequence parent) {
		this.name = name;
		this.label = label;
		this.position = new Point3f(x, y, 0);
		this.settings.add(color);
		attachTo(parent);
	}

	public final String getName() {
		return name;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getText() {
		return label;
	}

	public final void setText(String text) {
		this.label = text;
	}

	@Override
	public final Point3f getPosition() {
		return position;
	}

	public final Point2f getPosition2D() {
		return new Point2f(position.x, position.y);
	}

	/**
	 * Moving the glyph records a new offset, so later refreshes keep it where it was put relative
	 * to the parent.
	 */
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
		keepOffset();
	}

	/** The point the glyph points from: its own position. */
	protected final Point2f getAnchorPoint() {
		return getPosition2D();
	}

	public final Font getFont() {
		return Constants.labelFont.value;
	}

	public final Color getColor() {
		return color.value;
	}

	public final void setColor(Color color) {
		this.color.value = color;
	}

	public final ArrayList getSettings() {
		return settings;
	}

	/** The parent when it is a drawable (a ring or bond holding the glyph), else null. */
	public final Drawable getRing() {
		return atom instanceof Drawable ? (Drawable) atom : null;
	}

	/** Makes the glyph belong to the given parent, at its present offset from it. */
	public final void attachTo(BaseSequence parent) {
		atom = parent;
		keepOffset();
	}

	private Point3f parentPosition() {
		if (atom instanceof Atom3) {
			return ((Atom3) atom).getCoordinates();
		}
		return atom instanceof Bond2 && ((Bond2) atom).getStart() != null && ((Bond2) atom).getEnd() != null
				? ((Bond2) atom).getPosition3d() : null;
	}

	/**
	 * Keeps the old offset when the parent has no point, for example a bond whose end is still
	 * null.
	 */
	private void keepOffset() {
		Point3f p = parentPosition();
		if (p != null) {
			offset.set(position.x - p.x, position.y - p.y);
		}
	}

	/** Moves the glyph back to its offset from the parent. */
	public final void refresh() {
		// Continuing the example, a parent moved to (30, 20) puts the glyph at (34, 18).
		Point3f p = parentPosition();
		if (p != null) {
			position.x = p.x + offset.x;
			position.y = p.y + offset.y;
		}
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Hands the copy this glyph's label, highlight, colour value and every property entry; the
	 * copy's position and parent come from its constructor.
	 */
	protected final void setCopy(AtomGlyph copy) {
		this.copy = copy;
		copy.label = label;
		copy.highlighted = highlighted;
		copy.color.value = color.value;
		copy.properties.putAll(properties);
	}

	public final AtomGlyph getCopy() {
		return copy;
	}

	@Override
	public AtomGlyph copy() {
		// The copy starts at the same position under the same parent, so its offset from that
		// parent equals this glyph's.
		AtomGlyph glyph = new AtomGlyph(name, position.x, position.y, label, atom);
		setCopy(glyph);
		return glyph;
	}

	@Override
	public String getTypeName() {
		return "Label";
	}

	public final Rectangle2D getBounds() {
		// A null label is measured as an empty string, which gives a zero-width box.
		Rectangle2D r = getFont().getStringBounds(label == null ? "" : label,
				new java.awt.font.FontRenderContext(null, true, true));
		// String bounds are measured from the baseline, with negative y above it, so adding
		// r.getY() lifts the top of the box above the baseline at position.y.
		return new Rectangle2D.Float(position.x, (float) (position.y + r.getY()), (float) r.getWidth(), (float) r.getHeight());
	}

	/** Draws the label text with its baseline at the position. */
	public void draw(Graphics2D g) {
		if (label != null && !label.isEmpty()) {
			g.setColor(highlighted ? Constants.selectedColor.value : color.value);
			g.setFont(getFont());
			g.drawString(label, position.x, position.y);
		}
	}

	public final void paint(Graphics2D g) {
		draw(g);
	}

	public final void paintHighlight(Graphics2D g) {
		if (highlighted) {
			drawSelection(g);
		}
	}

	public final void drawSelection(Graphics2D g) {
		g.setColor(Constants.selectedColor.value);
		g.setStroke(new BasicStroke(1));
		g.draw(getBounds());
	}
}
