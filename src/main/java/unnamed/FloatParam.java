/*
 * Keeps a fixed default and a public current value, converts the value to and from text in Float's
 * own format, and reset returns to the default.
 */
package unnamed;

/**
 * A decimal setting.
 */
public class FloatParam extends CommandEvent {

	private final float defaultValue;
	public float value;

	public FloatParam(float value, String key, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
	}

	public final float getValue() {
		return value;
	}

	/** A separate setting with the same key, default and current value. */
	public final FloatParam copy() {
		FloatParam f = new FloatParam(defaultValue, getKey(), getAlias());
		// The copy keeps the original default, so resetting it goes back to that default, not to
		// the copied value.
		f.value = value;
		return f;
	}

	@Override
	protected String valueToString() {
		return Float.toString(value);
	}

	@Override
	protected void valueFromString(String text) {
		// Surrounding spaces are ignored; text such as "1,5" throws NumberFormatException and
		// leaves the value unchanged.
		value = Float.parseFloat(text.trim());
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
