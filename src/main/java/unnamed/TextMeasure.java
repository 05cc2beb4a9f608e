/*
 * Collects the stroked bounds of shapes; the font is only stored and returned, never used for
 * measuring.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Measures what would be drawn: the union of the bounds of the shapes drawn since reset, as the
 * set stroke outlines them. getBounds is null while nothing with an outline was drawn.
 */
public final class TextMeasure {
	private Font font;
	private Stroke stroke = new BasicStroke(1);
	private Rectangle2D bounds;

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public void reset() {
		bounds = null;
	}

	public void draw(Shape shape) {
		// Shapes with no path segments are skipped, so they add no point at the origin.
		if (shape.getPathIterator(null).isDone())
			return;
		// With the default one-unit stroke, which has square caps, a line from (0, 0) to (10, 0)
		// yields bounds from x -0.5 to 10.5 and from y -0.5 to 0.5.
		Rectangle2D b = stroke.createStrokedShape(shape).getBounds2D();
		if (bounds == null)
			bounds = b;
		else
			bounds.add(b);
	}

	public Rectangle2D getBounds() {
		return bounds;
	}
}
