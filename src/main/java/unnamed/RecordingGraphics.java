/*
 * Sits between painting code and a real Graphics2D. Only the outline calls change: drawLine,
 * drawOval, drawArc, drawPolygon, drawPolyline and drawRoundRect build a Shape and route it
 * through draw(Shape), which fills the stroke's outline. Fills, text, glyphs, images, clipping,
 * transforms and hints pass straight to the wrapped graphics. The stroke is also kept in a field,
 * set on construction and by setStroke, so that create passes the same conversion on to its
 * copies.
 */
package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Graphics that hands every call on to another one, except that stroked shapes are drawn as
 * filled outlines of their stroke (for the "stroke control" output setting, and so exporters
 * receive plain areas). getDelegate gives the graphics it draws on.
 */
public final class RecordingGraphics extends Graphics2D {

	/**
	 * The graphics every call ends on; colour, paint, transform, clip and hints all live there.
	 */
	private final Graphics2D g;
	/**
	 * The stroke whose outline draw fills; null makes draw a plain stroke call on g.
	 */
	private Stroke stroke;

	/**
	 * Starts with the wrapped graphics' current stroke, so conversion applies from the first draw;
	 * g must be a Graphics2D or the cast throws ClassCastException.
	 */
	public RecordingGraphics(Graphics g) {
		this((Graphics2D) g, ((Graphics2D) g).getStroke());
	}

	/**
	 * Used by create to carry the stroke over to a copy.
	 */
	private RecordingGraphics(Graphics2D g, Stroke stroke) {
		this.g = g;
		this.stroke = stroke;
	}

	public Graphics2D getDelegate() {
		return g;
	}

	/**
	 * Image calls return g's answer, so whether an image is fully drawn is reported exactly as g
	 * reports it.
	 */
	@Override
	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, Color a9, ImageObserver a10) {
		return g.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10);
	}

	@Override
	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, ImageObserver a9) {
		return g.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9);
	}

	@Override
	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, Color a5, ImageObserver a6) {
		return g.drawImage(a0, a1, a2, a3, a4, a5, a6);
	}

	@Override
	public boolean drawImage(Image a0, int a1, int a2, int a3, int a4, ImageObserver a5) {
		return g.drawImage(a0, a1, a2, a3, a4, a5);
	}

	@Override
	public boolean drawImage(Image a0, int a1, int a2, Color a3, ImageObserver a4) {
		return g.drawImage(a0, a1, a2, a3, a4);
	}

	@Override
	public boolean drawImage(Image a0, int a1, int a2, ImageObserver a3) {
		return g.drawImage(a0, a1, a2, a3);
	}

	@Override
	public boolean drawImage(Image a0, AffineTransform a1, ImageObserver a2) {
		return g.drawImage(a0, a1, a2);
	}

	@Override
	public boolean hit(Rectangle a0, Shape a1, boolean a2) {
		return g.hit(a0, a1, a2);
	}

	@Override
	public Color getBackground() {
		return g.getBackground();
	}

	@Override
	public Color getColor() {
		return g.getColor();
	}

	@Override
	public Composite getComposite() {
		return g.getComposite();
	}

	@Override
	public Font getFont() {
		return g.getFont();
	}

	@Override
	public FontMetrics getFontMetrics(Font a0) {
		return g.getFontMetrics(a0);
	}

	@Override
	public Graphics create() {
		// The copy wraps g.create(), so it has its own state, and keeps the stroke; disposing it
		// disposes only that copy.
		return new RecordingGraphics((Graphics2D) g.create(), stroke);
	}

	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		return g.getDeviceConfiguration();
	}

	@Override
	public Paint getPaint() {
		return g.getPaint();
	}

	@Override
	public Rectangle getClipBounds() {
		return g.getClipBounds();
	}

	@Override
	public RenderingHints getRenderingHints() {
		return g.getRenderingHints();
	}

	@Override
	public Shape getClip() {
		return g.getClip();
	}

	@Override
	public Stroke getStroke() {
		// Read from g, which setStroke keeps equal to the field.
		return g.getStroke();
	}

	@Override
	public FontRenderContext getFontRenderContext() {
		return g.getFontRenderContext();
	}

	@Override
	public AffineTransform getTransform() {
		return g.getTransform();
	}

	@Override
	public Object getRenderingHint(RenderingHints.Key a0) {
		return g.getRenderingHint(a0);
	}

	@Override
	public void addRenderingHints(Map<?, ?> a0) {
		g.addRenderingHints(a0);
	}

	@Override
	public void clearRect(int a0, int a1, int a2, int a3) {
		g.clearRect(a0, a1, a2, a3);
	}

	@Override
	public void clip(Shape a0) {
		g.clip(a0);
	}

	@Override
	public void clipRect(int a0, int a1, int a2, int a3) {
		g.clipRect(a0, a1, a2, a3);
	}

	@Override
	public void copyArea(int a0, int a1, int a2, int a3, int a4, int a5) {
		g.copyArea(a0, a1, a2, a3, a4, a5);
	}

	@Override
	public void dispose() {
		// Disposes the wrapped graphics itself.
		g.dispose();
	}

	@Override
	public void draw(Shape a0) {
		// Example: with a BasicStroke of width 2, a line becomes a filled area 2 units wide
		// enclosing it, painted in the current paint; the delegate's own stroke plays no part in
		// this path.
		if (stroke != null) {
			g.fill(stroke.createStrokedShape(a0));
		} else {
			g.draw(a0);
		}
	}

	@Override
	public void drawArc(int a0, int a1, int a2, int a3, int a4, int a5) {
		// Arc2D.OPEN outlines only the curve, with no chord or radii.
		draw(new Arc2D.Float(a0, a1, a2, a3, a4, a5, Arc2D.OPEN));
	}

	@Override
	public void drawGlyphVector(GlyphVector a0, float a1, float a2) {
		// Glyphs are drawn by g as text, not turned into filled outlines here.
		g.drawGlyphVector(a0, a1, a2);
	}

	@Override
	public void drawImage(BufferedImage a0, BufferedImageOp a1, int a2, int a3) {
		g.drawImage(a0, a1, a2, a3);
	}

	@Override
	public void drawLine(int a0, int a1, int a2, int a3) {
		// The int ends become floats; the line then takes the same path as any other shape.
		draw(new Line2D.Float(a0, a1, a2, a3));
	}

	@Override
	public void drawOval(int a0, int a1, int a2, int a3) {
		draw(new Ellipse2D.Float(a0, a1, a2, a3));
	}

	@Override
	public void drawPolygon(int[] a0, int[] a1, int a2) {
		// A Polygon closes back to its first point, so the outline includes the closing edge.
		draw(new Polygon(a0, a1, a2));
	}

	@Override
	public void drawPolyline(int[] a0, int[] a1, int a2) {
		// Built as an open path so no closing edge is added, unlike drawPolygon.
		draw(polyline(a0, a1, a2));
	}

	/**
	 * Joins the first n points with straight lines; n of 0 or less gives an empty path, and n
	 * larger than either array throws ArrayIndexOutOfBoundsException.
	 */
	private static Shape polyline(int[] xs, int[] ys, int n) {
		Path2D.Float p = new Path2D.Float();
		if (n > 0) {
			p.moveTo(xs[0], ys[0]);
			for (int i = 1; i < n; i++) {
				p.lineTo(xs[i], ys[i]);
			}
		}
		return p;
	}

	@Override
	public void drawRenderableImage(RenderableImage a0, AffineTransform a1) {
		g.drawRenderableImage(a0, a1);
	}

	@Override
	public void drawRenderedImage(RenderedImage a0, AffineTransform a1) {
		g.drawRenderedImage(a0, a1);
	}

	@Override
	public void drawRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
		draw(new RoundRectangle2D.Float(a0, a1, a2, a3, a4, a5));
	}

	/**
	 * Text goes to g unchanged; stroke conversion applies to shapes only.
	 */
	@Override
	public void drawString(String a0, float a1, float a2) {
		g.drawString(a0, a1, a2);
	}

	@Override
	public void drawString(String a0, int a1, int a2) {
		g.drawString(a0, a1, a2);
	}

	@Override
	public void drawString(AttributedCharacterIterator a0, float a1, float a2) {
		g.drawString(a0, a1, a2);
	}

	@Override
	public void drawString(AttributedCharacterIterator a0, int a1, int a2) {
		g.drawString(a0, a1, a2);
	}

	/**
	 * Fills need no conversion and go straight to g; the int fill variants below also call g
	 * directly instead of going through fill(Shape).
	 */
	@Override
	public void fill(Shape a0) {
		g.fill(a0);
	}

	@Override
	public void fillArc(int a0, int a1, int a2, int a3, int a4, int a5) {
		g.fillArc(a0, a1, a2, a3, a4, a5);
	}

	@Override
	public void fillOval(int a0, int a1, int a2, int a3) {
		g.fillOval(a0, a1, a2, a3);
	}

	@Override
	public void fillPolygon(int[] a0, int[] a1, int a2) {
		g.fillPolygon(a0, a1, a2);
	}

	@Override
	public void fillRect(int a0, int a1, int a2, int a3) {
		g.fillRect(a0, a1, a2, a3);
	}

	@Override
	public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) {
		g.fillRoundRect(a0, a1, a2, a3, a4, a5);
	}

	@Override
	public void rotate(double a0) {
		g.rotate(a0);
	}

	@Override
	public void rotate(double a0, double a1, double a2) {
		g.rotate(a0, a1, a2);
	}

	@Override
	public void scale(double a0, double a1) {
		g.scale(a0, a1);
	}

	@Override
	public void setBackground(Color a0) {
		g.setBackground(a0);
	}

	@Override
	public void setClip(int a0, int a1, int a2, int a3) {
		g.setClip(a0, a1, a2, a3);
	}

	@Override
	public void setClip(Shape a0) {
		g.setClip(a0);
	}

	@Override
	public void setColor(Color a0) {
		g.setColor(a0);
	}

	@Override
	public void setComposite(Composite a0) {
		g.setComposite(a0);
	}

	@Override
	public void setFont(Font a0) {
		g.setFont(a0);
	}

	@Override
	public void setPaint(Paint a0) {
		g.setPaint(a0);
	}

	@Override
	public void setPaintMode() {
		g.setPaintMode();
	}

	@Override
	public void setRenderingHint(RenderingHints.Key a0, Object a1) {
		g.setRenderingHint(a0, a1);
	}

	@Override
	public void setRenderingHints(Map<?, ?> a0) {
		g.setRenderingHints(a0);
	}

	@Override
	public void setStroke(Stroke a0) {
		stroke = a0;
		// Both are set so that draw, which reads the field, and getStroke, which reads g, agree.
		g.setStroke(a0);
	}

	@Override
	public void setTransform(AffineTransform a0) {
		g.setTransform(a0);
	}

	@Override
	public void setXORMode(Color a0) {
		g.setXORMode(a0);
	}

	@Override
	public void shear(double a0, double a1) {
		g.shear(a0, a1);
	}

	@Override
	public void transform(AffineTransform a0) {
		// Transforms live in g, so a converted outline is transformed after stroking and a scale
		// widens it like a normal stroke.
		g.transform(a0);
	}

	@Override
	public void translate(double a0, double a1) {
		g.translate(a0, a1);
	}

	@Override
	public void translate(int a0, int a1) {
		g.translate(a0, a1);
	}
}
