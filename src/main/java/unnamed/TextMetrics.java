/*
 * Stateless helpers, so the four static fields all name the same instance and the alias methods
 * only forward to measure or getTextBounds. Every measurement resolves its render context and font
 * through context and font, which fall back to a 12 point sans serif font when both the graphics
 * and the font are null.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * Text measuring shared by the painting code: the size a string takes when drawn in a font (its
 * advance and line height), or its exact ink bounds. A null graphics measures with antialiased,
 * fractional metrics; a null font takes the graphics' font. Also formats activation codes for
 * display.
 */
public class TextMetrics {

	public static final TextMetrics DEFAULT = new TextMetrics();
	public static final TextMetrics instance = DEFAULT;
	public static final TextMetrics textMeasurer = DEFAULT;
	public static final TextMetrics codeFormatter = DEFAULT;

	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

	private static FontRenderContext context(Graphics2D g) {
		return g == null ? CONTEXT : g.getFontRenderContext();
	}

	private static Font font(Graphics2D g, Font f) {
		return f != null ? f : g != null ? g.getFont() : new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	}

	/** Advance width and line height of text. */
	public final Dimension measure(Graphics2D g, String text, Font f) {
		Font font = font(g, f);
		Rectangle2D r = font.getStringBounds(text, context(g));
		LineMetrics lm = font.getLineMetrics(text, context(g));
		// Width comes from the advance-based string bounds and height from ascent plus descent
		// without leading, both rounded up; 30.2 wide with an ascent of 9.1 and a descent of 2.3
		// gives 31 by 12.
		return new Dimension((int) Math.ceil(r.getWidth()), (int) Math.ceil(lm.getAscent() + lm.getDescent()));
	}

	public final Dimension getTextSize(Graphics2D g, String text, Font f) {
		return measure(g, text, f);
	}

	public final Dimension getStringSize(Graphics2D g, String text, Font f) {
		return measure(g, text, f);
	}

	public final Dimension measureString(Graphics2D g, String text, Font f) {
		return measure(g, text, f);
	}

	/** Width and height of the ink of text, without side bearings or line spacing. */
	public final Dimension getTextBounds(Graphics2D g, String text, Font f) {
		if (text == null || text.length() == 0)
			return new Dimension(0, 0);
		Rectangle2D r = new TextLayout(text, font(g, f), context(g)).getBounds();
		return new Dimension((int) Math.ceil(r.getWidth()), (int) Math.ceil(r.getHeight()));
	}

	public final Dimension getStringBounds(Graphics2D g, String text, Font f) {
		return getTextBounds(g, text, f);
	}

	/** An activation code in its four dash-separated segments, as the user typed it. */
	public final String format(String code) {
		if (code == null)
			return "";
		// Segment length is the code length divided by four, rounded up. 16 characters give four
		// segments of 4, 10 characters give 3, 3, 3 and 1, 5 characters give only 2, 2 and 1, and
		// an empty code gives an empty string.
		int n = (code.length() + 3) / 4;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < code.length(); i += n) {
			if (i > 0)
				sb.append('-');
			sb.append(code, i, Math.min(code.length(), i + n));
		}
		return sb.toString();
	}

	/** How often c occurs in s. */
	public final int count(String s, char c) {
		int n = 0;
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) == c)
				n++;
		return n;
	}
}
