/*
 * Pairs an immutable font and colour; current reads labelFont and chargeColor at the moment of the
 * call, so a later change to those settings reaches only new instances.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

/**
 * The font and colour a text preview is drawn with; current() takes the label settings.
 */
public final class RenderSettings {

	private final Font font;
	private final Color color;

	public RenderSettings(Font font, Color color) {
		this.font = font;
		this.color = color;
	}

	public static RenderSettings current() {
		return new RenderSettings(Constants.labelFont.value, Constants.chargeColor.value);
	}

	public Font getFont() {
		return font;
	}

	public Color getColor() {
		return color;
	}
}
