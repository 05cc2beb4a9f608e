/*
 * Joins a text setting with the comment text of annotations. Both start from the same text, but
 * text is a separate public field, so changing one never changes the other.
 */
package unnamed;

/**
 * A text setting, and a comment of a document's annotations: text is the comment's text, value
 * the setting's value; both start from the given text.
 */
public class Comment extends StringSetting {

	public String text;
	/** Whether the value is kept in the preferences. */
	private final boolean persistent;

	public Comment(String value, String key, boolean persistent, String alias) {
		super(value, key, alias);
		this.text = value;
		// Only records the flag for whoever asks isPersistent.
		this.persistent = persistent;
	}

	public final String getText() {
		return text;
	}

	public final boolean isPersistent() {
		return persistent;
	}
}
