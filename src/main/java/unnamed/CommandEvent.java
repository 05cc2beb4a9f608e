/*
 * Base of a named setting that subclasses give a value, converted to and from text. The saved copy
 * is kept with save and restored with load. The stash keeps the current value across a write of
 * stored preferences, between beforeSave and afterSave. Copying, comparing and the XML form all go
 * through the text form, so two settings match when their texts are equal.
 */
package unnamed;

/**
 * A named, persisted setting: the base of every preference and render setting. It has a key (the
 * name written to the preferences file), a short alias, a current value that subclasses hold, and
 * a saved copy of that value (save/load). Subclasses give the value as text and take it back.
 */
public abstract class CommandEvent {

	private final String key;
	private final String alias;
	private String saved;
	private String stashed;

	protected CommandEvent(String key, String alias) {
		this.key = key;
		// A null alias becomes empty, so getAlias never returns null.
		this.alias = alias == null ? "" : alias;
	}

	/** The current value as text, as written to the preferences file. */
	protected abstract String valueToString();

	/** Sets the current value from text written by valueToString. */
	protected abstract void valueFromString(String text);

	/** Sets the current value back to the default. */
	public abstract void reset();

	public final String getKey() {
		return key;
	}

	public final String getName() {
		return key;
	}

	public final String getAlias() {
		return alias;
	}

	/** Keeps the current value. */
	public final void save() {
		saved = valueToString();
	}

	/** Returns to the value kept by save, if any. */
	public final void load() {
		// Before any save there is nothing kept, and load does nothing.
		if (saved != null)
			valueFromString(saved);
	}

	/** Values read from a file start from the default, so settings the file lacks get it. */
	public void beforeLoad() {
		reset();
	}

	public void afterLoad() {
	}

	/** Brackets a write of stored preferences: the current value is put back after it. */
	public final void beforeSave() {
		stashed = valueToString();
	}

	public final void afterSave() {
		// A second afterSave does nothing, since the stash is cleared here.
		if (stashed != null)
			valueFromString(stashed);
		stashed = null;
	}

	public void copyFrom(CommandEvent other) {
		// Goes through the text form, so it works between settings of one kind but does not check
		// that other is one.
		valueFromString(other.valueToString());
	}

	public final void applyFrom(CommandEvent other) {
		copyFrom(other);
	}

	/** Whether the other is the same setting with the same value. */
	public final boolean matches(CommandEvent other) {
		// Keys and texts are compared; two null texts count as equal.
		return other != null && key.equals(other.key) && java.util.Objects.equals(valueToString(), other.valueToString());
	}

	public org.w3c.dom.Element toXml(XmlBuilder builder) {
		org.w3c.dom.Element e = builder.createElement("setting");
		e.setAttribute("name", key);
		String value = valueToString();
		// A null text leaves the value attribute out, and reading such an element back leaves the
		// value as it is.
		if (value != null)
			e.setAttribute("value", value);
		return e;
	}

	public final org.w3c.dom.Element serialize(XmlBuilder builder) {
		return toXml(builder);
	}

	public void load(org.jdom.Element e) {
		String v = e.getAttributeValue("value");
		if (v != null)
			valueFromString(v);
	}

	public final void deserialize(org.jdom.Element e) {
		load(e);
	}
}
