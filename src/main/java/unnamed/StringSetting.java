/*
 * Holds a text value together with the default it was built with, as a CommandEvent under a key
 * and alias.
 */
package unnamed;

/**
 * A text setting.
 */
public class StringSetting extends CommandEvent {

	private final String defaultValue;
	public String value;

	public StringSetting(String value, String key, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
	}

	public final StringSetting duplicate() {
		// The copy keeps the original default and takes the current value, so reset on the copy
		// restores the default, not the copied value.
		StringSetting s = new StringSetting(defaultValue, getKey(), getAlias());
		s.value = value;
		return s;
	}

	@Override
	protected String valueToString() {
		return value;
	}

	@Override
	protected void valueFromString(String text) {
		// Stores the text exactly as given.
		value = text;
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
