/*
 * A named integer setting that remembers its starting value as the default for reset and converts
 * to and from text through CommandEvent's hooks.
 */
package unnamed;

/**
 * An integer setting.
 */
public class IntHolder extends CommandEvent {

	private final int defaultValue;
	public int value;

	public IntHolder(int value, String key, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
	}

	/** A separate setting with the same key, default and current value. */
	public final IntHolder copy() {
		IntHolder h = new IntHolder(defaultValue, getKey(), getAlias());
		h.value = value;
		return h;
	}

	public final int getValue() {
		return value;
	}

	@Override
	protected String valueToString() {
		return Integer.toString(value);
	}

	@Override
	protected void valueFromString(String text) {
		// Surrounding spaces are allowed, so " 42 " gives 42; non-integer text throws
		// NumberFormatException and leaves value unchanged.
		value = Integer.parseInt(text.trim());
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
