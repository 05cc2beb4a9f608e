/*
 * Draws a text string with the current render settings, or with ones set through setPreview, and
 * reports its size rounded up to whole pixels.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * A line of text shown under the pointer before it is placed, drawn with its top left corner at
 * the origin.
 */
public final class TextPreview {

	private final String text;
	private RenderSettings settings = RenderSettings.current();

	public TextPreview(String text) {
		this.text = text;
	}

	public void setPreview(RenderSettings settings) {
		this.settings = settings;
	}

	public Dimension getSize() {
		Rectangle2D r = settings.getFont().getStringBounds(text, new FontRenderContext(null, true, true));
		return new Dimension((int) Math.ceil(r.getWidth()), (int) Math.ceil(r.getHeight()));
	}

	public void draw(Graphics2D g) {
		g.setFont(settings.getFont());
		g.setColor(settings.getColor());
		// The baseline sits one ascent down, so the top of the text is at y 0; g keeps this font
		// and colour afterwards.
		g.drawString(text, 0, g.getFontMetrics().getAscent());
	}
}
