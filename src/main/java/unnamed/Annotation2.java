package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

import javax.vecmath.Point2f;

/**
 * A shape of the drawing given by two corner points (start and end): arrows, brackets, text and
 * image areas, plots. It is painted in three passes: background, content and foreground.
 * Subclasses name the passes differently; draw and paint are the content, paintForeground the
 * foreground.
 */
public abstract class Annotation2 extends BaseSequence {

	protected final Point2f start;
	protected final Point2f end;
	protected final LineStyle style;
	protected Color color = Color.BLACK;
	protected boolean selected;
	protected boolean highlighted;
	private boolean behindStructures;
	private Point2f handlePosition;

	public Annotation2(Point2f start, Point2f end, LineStyle style) {
		this.start = start;
		this.end = end;
		this.style = style;
	}

	public final LineStyle getStyle() {
		return style;
	}

	public final Point2f getStart() {
		return start;
	}

	public final Point2f getEnd() {
		return end;
	}

	/** The first corner, where the shape is placed. */
	public final Point2f getPosition() {
		return start;
	}

	/** The second corner: scaled together with the position, it scales the shape's size. */
	public final Point2f getSize() {
		return end;
	}

	/** The top left corner of the box of the two corners. */
	public final Point2f getFirstCorner() {
		return new Point2f(Math.min(start.x, end.x), Math.min(start.y, end.y));
	}

	/** The bottom right corner of the box of the two corners. */
	public final Point2f getSecondCorner() {
		return new Point2f(Math.max(start.x, end.x), Math.max(start.y, end.y));
	}

	/** The shape's own control points, or null when it has only its corners. */
	public ArrayList getPoints() {
		return null;
	}

	/** The live corner points, which moves and flips change in place. */
	public ArrayList getAllPoints() {
		ArrayList points = new ArrayList();
		points.add(start);
		points.add(end);
		return points;
	}

	public ArrayList getOutlinePoints() {
		return getAllPoints();
	}

	public ArrayList getChildren() {
		return new ArrayList();
	}

	public void translate(float dx, float dy, boolean withChildren) {
		ArrayList points = getPoints() != null ? getPoints() : getAllPoints();
		for (Object p : points) {
			((Point2f) p).x += dx;
			((Point2f) p).y += dy;
		}
	}

	/** Brings derived state (text layout, bounds) up to date after the points moved. */
	public void refresh() {
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public final boolean isBehindStructures() {
		return behindStructures;
	}

	public final void setBehindStructures(boolean behind) {
		behindStructures = behind;
	}

	/** Whether the shape is painted over the structures. */
	public final boolean isTop() {
		return !behindStructures;
	}

	public final Point2f getHandlePosition() {
		return handlePosition;
	}

	public final void setHandlePosition(Point2f handle) {
		handlePosition = handle;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public String getName() {
		return getTypeName();
	}

	@Override
	public String getTypeName() {
		return style.name().charAt(0) + style.name().substring(1).toLowerCase().replace('_', ' ');
	}

	/** The text editing parts of text shapes; none here. */
	public JTextComponent getTextComponent() {
		return getTextPane();
	}

	public JTextPane getTextPane() {
		return null;
	}

	public UndoTracker getUndoTracker() {
		return null;
	}

	public UndoTracker getUndoListener() {
		return getUndoTracker();
	}

	/** Ends a text edit, keeping its text; nothing to do here. */
	public void commitChanges() {
	}

	/** Takes the shape's editor off the canvas; nothing to do here. */
	public void detach() {
	}

	/** Gives the other shape this one's colour and flags. */
	protected final void copyPropertiesTo(Annotation2 other) {
		other.color = color;
		other.behindStructures = behindStructures;
		other.properties.putAll(properties);
	}

	protected final void copyInto(Annotation2 other) {
		copyPropertiesTo(other);
	}

	public void drawBackground(Graphics2D g) {
	}

	public void drawContent(Graphics2D g) {
		draw(g);
	}

	public void draw(Graphics2D g) {
		paint(g);
	}

	public void paint(Graphics2D g) {
	}

	public void drawForeground(Graphics2D g) {
		paintForeground(g);
		drawGradient(g);
	}

	public void paintForeground(Graphics2D g) {
	}

	/** Shades the shape's box while it is selected or highlighted. */
	public void drawGradient(Graphics2D g) {
		if (selected || highlighted) {
			Composite old = g.getComposite();
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F));
			g.setColor(Constants.selectedColor.value);
			Point2f a = getFirstCorner(), b = getSecondCorner();
			g.fill(new Rectangle2D.Float(a.x, a.y, b.x - a.x, b.y - a.y));
			g.setComposite(old);
		}
	}
}
