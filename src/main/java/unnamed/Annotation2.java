/*
 * The two corner points are shared, live Point2f objects that start/startPoint and end/endPoint
 * alias, and moving or scaling a shape edits them in place. Every paint pass first recomputes
 * frame from the normalized corners, so frame always matches the corners at paint time. The twelve
 * style parameters are registered in the inherited settings list by the constructor, and
 * copyPropertiesTo carries colour, layering and the properties map over to another shape.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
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
public abstract class Annotation2 extends TextAnnotationBase {

	/**
	 * The constructor keeps the given points themselves, not copies, so start may lie right of or
	 * below end and later edits to those objects move the shape.
	 */
	protected final Point2f start;
	protected final Point2f end;
	/** The same corner points under the names some shapes use. */
	protected final Point2f startPoint;
	protected final Point2f endPoint;
	protected final LineStyle style;
	protected Color color = Color.BLACK;
	/** Colours of the selection gradient, from the start corner to the end corner. */
	protected Color startColor = new Color(120, 170, 255, 90);
	protected Color endColor = new Color(200, 220, 255, 40);
	/** The shape's box, brought up to date before each paint; page is the same box. */
	protected final Box frame = new Box();
	/**
	 * page names the same Box object as frame, so a change through one shows through the other.
	 */
	protected final Box page = frame;
	protected final Look border = new Look(Color.BLACK);
	protected final Look labelStyle = new Look(Color.BLACK);
	/**
	 * Each parameter has a default, a long key and a short key; the constructor adds all twelve to
	 * params in field order.
	 */
	protected final FloatParam strokeWidth = new FloatParam(1, "stroke_width", "a1");
	protected final ColorParam backgroundColor = new ColorParam(null, "background_color", "a2");
	protected final BoolParam blurBackground = new BoolParam(false, "blur_background", "a3");
	protected final ColorParam foregroundColor = new ColorParam(Color.BLACK, "foreground_color", "a4");
	protected final ColorParam outlineColor = new ColorParam(Color.BLACK, "outline_color", "a5");
	protected final ColorParam textColor = new ColorParam(Color.BLACK, "text_color", "a6");
	protected final FontParam font = new FontParam(new Font("SansSerif", Font.PLAIN, 12), "font", "a7");
	protected final BoolParam shadow = new BoolParam(false, "shadow", "a8");
	protected final ColorParam shadowColor = new ColorParam(Color.GRAY, "shadow_color", "a9");
	protected final FloatParam shadowDepth = new FloatParam(4, "shadow_depth", "a10");
	protected final FloatParam shadowSoftness = new FloatParam(45, "shadow_softness", "a11");
	protected final FloatParam shadowOpacity = new FloatParam(0.5F, "shadow_opacity", "a12");
	/** The style parameters (CommandEvent) of the shape: its settings. */
	protected final ArrayList params = settings;
	protected boolean selected;
	protected boolean highlighted;
	/**
	 * False by default, so a new shape counts as top (isTop true).
	 */
	private boolean behindStructures;
	/**
	 * Only stored here; callers set it and read it back.
	 */
	private Point2f handlePosition;

	public Annotation2(Point2f start, Point2f end, LineStyle style) {
		this.start = start;
		this.end = end;
		this.startPoint = start;
		this.endPoint = end;
		this.style = style;
		// Appended in field order after whatever settings already held.
		params.add(strokeWidth);
		params.add(backgroundColor);
		params.add(blurBackground);
		params.add(foregroundColor);
		params.add(outlineColor);
		params.add(textColor);
		params.add(font);
		params.add(shadow);
		params.add(shadowColor);
		params.add(shadowDepth);
		params.add(shadowSoftness);
		params.add(shadowOpacity);
	}

	/** A box: its edges, size and origin (the top left corner). */
	public static final class Box {
		public float left, top, right, bottom, width, height, originX, originY;
	}

	/** The colour of a part of the shape. */
	public static final class Look {
		public Color color;

		Look(Color color) {
			this.color = color;
		}
	}

	public final ArrayList getParams() {
		return params;
	}

	/** Sets the frame to the box of the two corners. */
	protected final void layoutFrame() {
		// The corners are normalized first, so width and height are never negative; start (10,5)
		// with end (2,8) gives left 2, top 5, right 10, bottom 8, width 8 and height 3.
		Point2f a = getFirstCorner(), b = getSecondCorner();
		frame.left = frame.originX = a.x;
		frame.top = frame.originY = a.y;
		frame.right = b.x;
		frame.bottom = b.y;
		frame.width = b.x - a.x;
		frame.height = b.y - a.y;
	}

	public final BasicStroke getStroke() {
		// Builds a new stroke on each call from the current strokeWidth value, with BasicStroke's
		// default cap and join.
		return new BasicStroke(strokeWidth.value);
	}

	public final BasicStroke getOutlineStroke() {
		return getStroke();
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
		// A new Point2f on each call, so changing it does not move the shape.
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
		// The list is new on each call but holds the live start and end objects, so changing an
		// element moves the shape.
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

	/** Moves the live points (getAllPoints); a spectrum's getPoints are data, not page points. */
	public void translate(float dx, float dy, boolean withChildren) {
		// The base class moves only the two corners; withChildren is not read here.
		for (Object p : getAllPoints()) {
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
		// Turns the style constant's name into a label: first character kept, the rest lower-cased
		// and underscores made spaces, so a name such as DOUBLE_ARROW gives "Double arrow".
		return style.name().charAt(0) + style.name().substring(1).toLowerCase().replace('_', ' ');
	}

	/** The text editing parts of text shapes; none here. */
	public JTextComponent getTextComponent() {
		// Null in this base, since getTextPane returns null here.
		return getTextPane();
	}

	public JTextPane getTextPane() {
		return null;
	}

	public UndoTracker getUndoTracker() {
		return null;
	}

	/**
	 * Same result as getUndoTracker.
	 */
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
		// putAll overwrites keys the other shape already has and keeps its other keys; corners,
		// selection and the style parameters are not copied.
		other.color = color;
		other.behindStructures = behindStructures;
		other.properties.putAll(properties);
	}

	protected final void copyInto(Annotation2 other) {
		copyPropertiesTo(other);
	}

	/**
	 * The base background pass only lays out the frame; subclasses paint on top of it.
	 */
	public void drawBackground(Graphics2D g) {
		layoutFrame();
	}

	public void drawContent(Graphics2D g) {
		// Each pass lays out the frame again, so corners moved since the last pass are picked up.
		layoutFrame();
		draw(g);
	}

	/**
	 * draw calls paint, so a subclass may override either one; paint is empty in this base.
	 */
	public void draw(Graphics2D g) {
		paint(g);
	}

	public void paint(Graphics2D g) {
	}

	public void drawForeground(Graphics2D g) {
		layoutFrame();
		paintForeground(g);
		// The shading comes after paintForeground so it lies over the foreground.
		drawGradient(g);
	}

	public void paintForeground(Graphics2D g) {
	}

	/** Shades the shape's box while it is selected or highlighted. */
	public void drawGradient(Graphics2D g) {
		if (selected || highlighted) {
			Composite old = g.getComposite();
			// Fills at 25 percent opacity; the old composite is restored afterwards, while the
			// colour set here is left on g.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25F));
			g.setColor(Constants.selectedColor.value);
			Point2f a = getFirstCorner(), b = getSecondCorner();
			g.fill(new Rectangle2D.Float(a.x, a.y, b.x - a.x, b.y - a.y));
			g.setComposite(old);
		}
	}
}
