/*
 * Annotation that holds a string and paints it wrapped inside the box between its two corner
 * points, in black with the graphics' current font; copy duplicates both corner points and the
 * text.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A box of plain text on the page, wrapped to the box's width.
 */
public final class TextArea extends Annotation2 {
	private String text = "";

	public TextArea(final Point2f start, final Point2f end) {
		super(start, end, LineStyle.TEXT_AREA);
	}

	/**
	 * Sets the text; with trim, surrounding white space is dropped.
	 */
	public final void setText(final String text, final boolean trim) {
		// A null text is stored as the empty string, so draw never sees null.
		this.text = text == null ? "" : trim ? text.trim() : text;
	}

	public final String getText() {
		return text;
	}

	@Override
	public final Annotation2 copy() {
		final TextArea a = new TextArea(new Point2f(startPoint), new Point2f(endPoint));
		super.copyPropertiesTo(a);
		a.text = text;
		return a;
	}

	@Override
	public final void drawBackground(final Graphics2D g) {
	}

	@Override
	public final void draw(final Graphics2D g) {
		g.setColor(Color.BLACK);
		final FontMetrics fm = g.getFontMetrics();
		final float left = Math.min(startPoint.x, endPoint.x);
		final float width = Math.abs(endPoint.x - startPoint.x);
		float y = Math.min(startPoint.y, endPoint.y) + fm.getAscent();
		// The -1 limit keeps trailing empty paragraphs, so a text ending in a newline still moves
		// down a blank line.
		for (final String paragraph : text.split("\n", -1)) {
			final StringBuilder line = new StringBuilder();
			for (final String word : paragraph.split(" ")) {
				// A word starts a new line when adding it would pass the box width, while a word
				// wider than the box stays whole on a line of its own. With a width of 100, if "aa
				// bb" measures 120, then "aa" and "bb" go on separate lines.
				if (line.length() > 0 && fm.stringWidth(line + " " + word) > width) {
					g.drawString(line.toString(), left, y);
					y += fm.getHeight();
					line.setLength(0);
				}
				line.append(line.length() > 0 ? " " : "").append(word);
			}
			g.drawString(line.toString(), left, y);
			y += fm.getHeight();
		}
	}

	@Override
	public final String getTypeName() {
		return "Text Area";
	}

	@Override
	public final ArrayList getChildren() {
		return null;
	}

	@Override
	public final BaseSequence copyAsObject() {
		return copy();
	}
}
