/*
 * Every TextMetrics field is the same DEFAULT instance under another name, and formats and
 * formatters are one shared DecimalFormats, so all callers of any of these names share one object.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.text.DecimalFormat;

/**
 * Shared text measurers and number formats.
 */
public final class FontUtil {

	public static final TextMetrics TextMetrics = unnamed.TextMetrics.DEFAULT;
	public static final TextMetrics instance = TextMetrics;
	public static final TextMetrics metrics = TextMetrics;
	public static final TextMetrics textMetrics = TextMetrics;
	public static final TextMetrics counter = TextMetrics;

	/** Numbers in fields and labels: up to three decimals. */
	public static final DecimalFormat formatter = new DecimalFormat("0.###");

	public static final DecimalFormats formats = new DecimalFormats();
	public static final DecimalFormats formatters = formats;

	private FontUtil() {
	}

	/**
	 * Delegates to the shared DEFAULT metrics.
	 */
	public static Dimension getTextBounds(Graphics2D g, String text, Font font) {
		return TextMetrics.getTextBounds(g, text, font);
	}
}
