/*
 * Holds a colour setting whose text form is the signed ARGB integer, alpha included, so
 * transparency survives a save. An empty text stands for a null colour, and reset goes back to the
 * colour given at construction.
 */
package unnamed;

import java.awt.Color;

/**
 * A color setting, written as its RGBA value.
 */
public class ColorParam extends CommandEvent {

	private final Color defaultValue;
	public Color value;

	public ColorParam(Color value, String key, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
	}

	/** A separate setting with the same key, default and current value. */
	public final ColorParam copy() {
		ColorParam c = new ColorParam(defaultValue, getKey(), getAlias());
		c.value = value;
		return c;
	}

	public final ColorParam duplicate() {
		return copy();
	}

	@Override
	protected String valueToString() {
		// getRGB includes alpha, so opaque black is written as "-16777216".
		return value == null ? "" : Integer.toString(value.getRGB());
	}

	@Override
	protected void valueFromString(String text) {
		text = text.trim();
		// The true flag reads the alpha bits back rather than forcing the colour opaque.
		value = text.isEmpty() ? null : new Color(Integer.parseInt(text), true);
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
