/*
 * Accumulates the ink bounds of strings as if they were drawn, starting from a 12 point sans serif
 * font and an antialiased context with fractional metrics; clear or reset starts a new
 * measurement.
 */
package unnamed;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * Measures text without painting it: each drawString adds the exact bounds of the string, as it
 * would be drawn at that point in the current font, to the bounds gathered so far.
 */
public class TextLayout2 {

	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

	private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	private Rectangle2D bounds;

	public final void setFont(Font font) {
		this.font = font;
	}

	public final void drawString(String text, int x, int y) {
		// TextLayout rejects an empty string, so empty and null text add nothing.
		if (text == null || text.length() == 0)
			return;
		Rectangle2D b = new TextLayout(text, font, CONTEXT).getBounds();
		// Layout bounds are relative to the baseline origin, so bounds of (0, -9, 20, 12) drawn at
		// (10, 30) become (10, 21, 20, 12).
		b.setRect(b.getX() + x, b.getY() + y, b.getWidth(), b.getHeight());
		if (bounds == null)
			bounds = b;
		else
			bounds.add(b);
	}

	/** The bounds of all text drawn since the last clear, or null when none was. */
	public final Rectangle2D getBounds() {
		return bounds;
	}

	public final void clear() {
		bounds = null;
	}

	public final void reset() {
		clear();
	}
}
