/*
 * An abstract Graphics2D that funnels drawing into fill: outlines are stroked into shapes, text
 * becomes glyph outlines, and the int shape methods build Java 2D shapes, so a subclass supplies
 * fill, setColor and the clip methods that Graphics2D leaves abstract. A State holds the
 * user-to-device transform and the device-space clip; transform calls change it in place, create
 * gives a copy its own State, and getClipBounds maps the clip back to user space. Paint, font,
 * stroke, background and hints are kept as fields for later reads.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Base of the vector graphics that write a drawing format: every outline, line and text is
 * turned into a filled shape, so a subclass only writes fills, colors and clips. The state keeps
 * the transform from user to device space and the clip in device space.
 */
public abstract class PdfGraphicsBase extends Graphics2D implements Cloneable {
	/**
	 * Transform and clip of one graphics.
	 */
	protected static final class State {
		/**
		 * Mutable: translate, rotate, scale, shear and transform change this object in place;
		 * setTransform replaces it with a copy.
		 */
		private AffineTransform transform;
		/**
		 * Device-space clip, null when there is none.
		 */
		private Shape clip;

		State(final AffineTransform transform) {
			this.transform = transform;
		}

		public final Point2D transform(final double x, final double y) {
			// Maps a user-space point to device space with the current transform.
			return transform.transform(new Point2D.Double(x, y), null);
		}

		public final void setClip(final Shape clip) {
			this.clip = clip;
		}
	}

	protected State context;
	private Color color = Color.BLACK;
	private Paint paint = Color.BLACK;
	private Color background = Color.WHITE;
	/**
	 * Defaults used until a caller sets them; setFont ignores null, so font is never null.
	 */
	private Font font = new Font("SansSerif", Font.PLAIN, 12);
	private Stroke stroke = new BasicStroke();
	private Composite composite = AlphaComposite.SrcOver;
	private RenderingHints hints = new RenderingHints(null);

	protected PdfGraphicsBase(final BlockSink sink) {
		// Starts with a uniform scale by the sink's factor: with 2, user (3, 4) lands at device
		// (6, 8).
		this(AffineTransform.getScaleInstance(sink.scale, sink.scale));
	}

	protected PdfGraphicsBase(final AffineTransform transform) {
		// The transform is stored as given, not copied, so later translate or scale calls change
		// the caller's object.
		context = new State(transform);
	}

	@Override
	public void dispose() {
	}

	/**
	 * A copy with its own transform, clip and drawing state, writing to the same output.
	 */
	@Override
	public Graphics create() {
		try {
			// clone copies the fields shallowly; the copy then gets a State built from
			// getTransform, a fresh AffineTransform, so its transform changes stay out of the
			// parent. The clip shape is shared, but State.setClip replaces it rather than editing
			// it, and the hints are cloned so hint changes stay separate too.
			final PdfGraphicsBase copy = (PdfGraphicsBase) clone();
			copy.context = new State(getTransform());
			copy.context.clip = context.clip;
			copy.hints = (RenderingHints) hints.clone();
			return copy;
		} catch (final CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable.
			throw new InternalError(e);
		}
	}

	@Override
	public void draw(final Shape s) {
		// The stroke's outline is filled, so line width and caps come from the stroke and the
		// current transform scales them like any shape.
		fill(stroke.createStrokedShape(s));
	}

	@Override
	public void drawString(final String s, final float x, final float y) {
		// An empty string has nothing to fill and is skipped.
		if (!s.isEmpty()) {
			// The outline is built in user space with its baseline at (x, y) and left to fill to
			// map to device space.
			fill(font.createGlyphVector(getFontRenderContext(), s).getOutline(x, y));
		}
	}

	@Override
	public void drawString(final String s, final int x, final int y) {
		drawString(s, (float) x, (float) y);
	}

	@Override
	public void drawString(final AttributedCharacterIterator iterator, final float x, final float y) {
		fill(new TextLayout(iterator, getFontRenderContext()).getOutline(AffineTransform.getTranslateInstance(x, y)));
	}

	@Override
	public void drawString(final AttributedCharacterIterator iterator, final int x, final int y) {
		drawString(iterator, (float) x, (float) y);
	}

	@Override
	public void drawGlyphVector(final GlyphVector g, final float x, final float y) {
		fill(g.getOutline(x, y));
	}

	@Override
	public boolean drawImage(final Image img, final AffineTransform xform, final ImageObserver obs) {
		return true;
	}

	@Override
	public void drawRenderedImage(final RenderedImage img, final AffineTransform xform) {
	}

	@Override
	public void drawRenderableImage(final RenderableImage img, final AffineTransform xform) {
	}

	@Override
	public boolean drawImage(final Image img, final int x, final int y, final ImageObserver observer) {
		return true;
	}

	@Override
	public boolean drawImage(final Image img, final int x, final int y, final int w, final int h, final ImageObserver observer) {
		return true;
	}

	@Override
	public boolean drawImage(final Image img, final int x, final int y, final Color bg, final ImageObserver observer) {
		return true;
	}

	@Override
	public boolean drawImage(final Image img, final int x, final int y, final int w, final int h, final Color bg,
			final ImageObserver observer) {
		return true;
	}

	@Override
	public boolean drawImage(final Image img, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1,
			final int sy1, final int sx2, final int sy2, final ImageObserver observer) {
		return true;
	}

	@Override
	public boolean drawImage(final Image img, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1,
			final int sy1, final int sx2, final int sy2, final Color bg, final ImageObserver observer) {
		return true;
	}

	@Override
	public boolean hit(final Rectangle rect, final Shape s, final boolean onStroke) {
		// Tests the shape, or its stroked outline when onStroke, against rect as given, without
		// applying the transform.
		return (onStroke ? stroke.createStrokedShape(s) : s).intersects(rect);
	}

	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		// Null when headless, where no screen device exists.
		return GraphicsEnvironment.isHeadless() ? null
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	}

	@Override
	public void setComposite(final Composite comp) {
		composite = comp;
	}

	@Override
	public void setPaint(final Paint paint) {
		this.paint = paint;
		// A Color paint goes through the subclass's setColor so it is written out; other paints
		// are only recorded.
		if (paint instanceof Color) {
			setColor((Color) paint);
		}
	}

	@Override
	public void setStroke(final Stroke s) {
		stroke = s;
	}

	@Override
	public void setRenderingHint(final RenderingHints.Key key, final Object value) {
		hints.put(key, value);
	}

	@Override
	public Object getRenderingHint(final RenderingHints.Key key) {
		return hints.get(key);
	}

	@Override
	public void setRenderingHints(final Map<?, ?> map) {
		// Replaces every hint, unlike addRenderingHints, which merges.
		hints.clear();
		hints.putAll(map);
	}

	@Override
	public void addRenderingHints(final Map<?, ?> map) {
		hints.putAll(map);
	}

	@Override
	public RenderingHints getRenderingHints() {
		return hints;
	}

	@Override
	public void translate(final int x, final int y) {
		// Each change is concatenated onto the existing transform, so it acts in the current user
		// space: after scale(2, 2), translate(1, 0) moves device points by 2.
		context.transform.translate(x, y);
	}

	@Override
	public void translate(final double tx, final double ty) {
		context.transform.translate(tx, ty);
	}

	@Override
	public void rotate(final double theta) {
		context.transform.rotate(theta);
	}

	@Override
	public void rotate(final double theta, final double x, final double y) {
		context.transform.rotate(theta, x, y);
	}

	@Override
	public void scale(final double sx, final double sy) {
		context.transform.scale(sx, sy);
	}

	@Override
	public void shear(final double shx, final double shy) {
		context.transform.shear(shx, shy);
	}

	@Override
	public void transform(final AffineTransform tx) {
		// tx is applied to user coordinates before the existing transform.
		context.transform.concatenate(tx);
	}

	@Override
	public void setTransform(final AffineTransform tx) {
		// Stores a copy, and getTransform returns one, so no caller holds the live transform
		// through these two methods.
		context.transform = new AffineTransform(tx);
	}

	@Override
	public AffineTransform getTransform() {
		return new AffineTransform(context.transform);
	}

	@Override
	public Paint getPaint() {
		return paint;
	}

	@Override
	public Composite getComposite() {
		return composite;
	}

	@Override
	public void setBackground(final Color color) {
		background = color;
	}

	@Override
	public Color getBackground() {
		return background;
	}

	@Override
	public Stroke getStroke() {
		return stroke;
	}

	@Override
	public FontRenderContext getFontRenderContext() {
		// Identity transform with antialiasing and fractional metrics: outlines are measured
		// unscaled, and the drawing transform is applied when they are filled.
		return new FontRenderContext(null, true, true);
	}

	@Override
	public Color getColor() {
		return color;
	}

	/**
	 * Subclasses write the color change and call this to keep it.
	 */
	protected final void keepColor(final Color color) {
		// paint follows the color too, so getPaint and getColor agree after any color change.
		this.color = color;
		this.paint = color;
	}

	@Override
	public void setPaintMode() {
	}

	@Override
	public void setXORMode(final Color c1) {
	}

	@Override
	public Font getFont() {
		return font;
	}

	@Override
	public void setFont(final Font font) {
		if (font != null) {
			this.font = font;
		}
	}

	@Override
	public FontMetrics getFontMetrics(final Font f) {
		// Metrics come from a fresh 1x1 image's graphics, which needs no screen.
		return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(f);
	}

	/**
	 * The clip in device space.
	 */
	@Override
	public Shape getClip() {
		return context.clip;
	}

	/**
	 * The bounds of the clip in user space, where Swing's painting reads them.
	 */
	@Override
	public Rectangle getClipBounds() {
		try {
			// The inverse transform brings the device clip back to user space: with a scale of 2,
			// a device clip of 0, 0, 100, 100 bounds to 0, 0, 50, 50. A transform that cannot be
			// inverted gives null, the same as no clip.
			return context.clip == null ? null : context.transform.createInverse().createTransformedShape(context.clip).getBounds();
		} catch (final NoninvertibleTransformException e) {
			return null;
		}
	}

	@Override
	public void setClip(final int x, final int y, final int width, final int height) {
		// Goes through the subclass's setClip(Shape), which writes the clip.
		setClip(new Rectangle(x, y, width, height));
	}

	@Override
	public void copyArea(final int x, final int y, final int width, final int height, final int dx, final int dy) {
	}

	@Override
	public void drawLine(final int x1, final int y1, final int x2, final int y2) {
		// Lines are drawn through draw so the current stroke gives them width.
		draw(new Line2D.Float(x1, y1, x2, y2));
	}

	@Override
	public void fillRect(final int x, final int y, final int width, final int height) {
		fill(new Rectangle(x, y, width, height));
	}

	@Override
	public void drawRoundRect(final int x, final int y, final int w, final int h, final int aw, final int ah) {
		draw(new RoundRectangle2D.Float(x, y, w, h, aw, ah));
	}

	@Override
	public void fillRoundRect(final int x, final int y, final int w, final int h, final int aw, final int ah) {
		fill(new RoundRectangle2D.Float(x, y, w, h, aw, ah));
	}

	@Override
	public void drawOval(final int x, final int y, final int width, final int height) {
		draw(new Ellipse2D.Float(x, y, width, height));
	}

	@Override
	public void fillOval(final int x, final int y, final int width, final int height) {
		fill(new Ellipse2D.Float(x, y, width, height));
	}

	@Override
	public void drawArc(final int x, final int y, final int w, final int h, final int start, final int extent) {
		// An open arc is stroked along the curve only, while fillArc uses a pie so the area
		// reaches the centre.
		draw(new Arc2D.Float(x, y, w, h, start, extent, Arc2D.OPEN));
	}

	@Override
	public void fillArc(final int x, final int y, final int w, final int h, final int start, final int extent) {
		fill(new Arc2D.Float(x, y, w, h, start, extent, Arc2D.PIE));
	}

	@Override
	public void drawPolyline(final int[] xs, final int[] ys, final int n) {
		// n points give n - 1 separately stroked segments, so corners are not joined; n below 2
		// draws nothing.
		for (int i = 1; i < n; i++) {
			drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i]);
		}
	}

	@Override
	public void drawPolygon(final int[] xs, final int[] ys, final int n) {
		// Polygon closes the outline from the last point back to the first.
		draw(new java.awt.Polygon(xs, ys, n));
	}

	@Override
	public void fillPolygon(final int[] xs, final int[] ys, final int n) {
		fill(new java.awt.Polygon(xs, ys, n));
	}
}
