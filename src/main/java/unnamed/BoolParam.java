/*
 * A boolean setting that keeps its construction value as the default, so reset restores it. It
 * converts to and from text for the CommandEvent base.
 */
package unnamed;

/**
 * A true/false setting.
 */
public class BoolParam extends CommandEvent {

	private final boolean defaultValue;
	public boolean value;

	public BoolParam(boolean value, String key, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
	}

	public final void toggle() {
		value = !value;
	}

	/** A separate setting with the same key, default and current value. */
	public final BoolParam copy() {
		BoolParam b = new BoolParam(defaultValue, getKey(), getAlias());
		b.value = value;
		return b;
	}

	@Override
	protected String valueToString() {
		return Boolean.toString(value);
	}

	@Override
	protected void valueFromString(String text) {
		// parseBoolean accepts "true" in any case; every other text, "yes" and "1" included, sets
		// false.
		value = Boolean.parseBoolean(text.trim());
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
