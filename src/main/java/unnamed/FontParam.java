/*
 * Keeps a fixed default font and a public current one, and turns the current font into text and
 * back for storage.
 */
package unnamed;

import java.awt.Font;

/**
 * A font setting, written as the font's name, style and size ("SansSerif-PLAIN-12").
 */
public class FontParam extends CommandEvent {

	private final Font defaultValue;
	public Font value;

	public FontParam(Font value, String key, String alias) {
		super(key, alias);
		this.defaultValue = value;
		this.value = value;
	}

	public final FontParam duplicate() {
		// The copy keeps the original default, so reset on it goes back to that font, not to the
		// copied one.
		FontParam f = new FontParam(defaultValue, getKey(), getAlias());
		f.value = value;
		return f;
	}

	/** The setting's element, with a child element naming each of the given fonts. */
	public final org.w3c.dom.Element serializeWithFonts(XmlBuilder builder, Font[] fonts) {
		// Starts from the element that toXml builds and only appends children to it; the setting's
		// value is not changed.
		org.w3c.dom.Element e = toXml(builder);
		for (Font f : fonts) {
			org.w3c.dom.Element child = builder.createElement("font");
			child.setAttribute("name", f.getName());
			e.appendChild(child);
		}
		return e;
	}

	@Override
	protected String valueToString() {
		// Picks the style word from the bold and italic flags, so a bold italic 12-point Serif
		// font gives "Serif-BOLDITALIC-12", the form that Font.decode reads back.
		String style = value.isBold() ? (value.isItalic() ? "BOLDITALIC" : "BOLD") : (value.isItalic() ? "ITALIC" : "PLAIN");
		return value.getName() + '-' + style + '-' + value.getSize();
	}

	@Override
	protected void valueFromString(String text) {
		value = Font.decode(text.trim());
	}

	@Override
	public void reset() {
		value = defaultValue;
	}
}
