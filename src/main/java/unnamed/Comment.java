package unnamed;

/**
 * A text setting, and a comment of a document's annotations: text is the comment's text, value
 * the setting's value; both start from the given text.
 */
public class Comment extends CommandEvent {

	private final String defaultValue;
	public String value;
	public String text;
	/** Whether the value is kept in the preferences. */
	private final boolean persistent;

	public Comment(String value, String key, boolean persistent, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
		this.text = value;
		this.persistent = persistent;
	}

	public final String getText() {
		return text;
	}

	public final boolean isPersistent() {
		return persistent;
	}

	@Override
	protected String valueToString() {
		return value;
	}

	@Override
	protected void valueFromString(String text) {
		value = text;
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
