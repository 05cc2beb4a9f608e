/*
 * Gives each storage kind a display name and an icon name; TEXT and LINE_NOTATION share the icon
 * "txt", and BINARY and STREAM share "bin".
 */
package unnamed;

/**
 * How a chemical format is stored, which decides how it is read (text, line notation, or bytes)
 * and which icon its files get.
 */
public enum FormatType {
	XML("XML Document", "xml"),
	TEXT("Text File", "txt"),
	LINE_NOTATION("Line Notation", "txt"),
	BINARY("Binary File", "bin"),
	STREAM("Binary Stream", "bin");

	private final String name;
	private final String iconName;

	FormatType(final String name, final String iconName) {
		this.name = name;
		this.iconName = iconName;
	}

	public final String getName() {
		return name;
	}

	public final String getIconName() {
		return iconName;
	}
}
