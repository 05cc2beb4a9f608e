/*
 * Static string builders that wrap text as an HTML label and open a body tag in
 * Constants.fontFamily.
 */
package unnamed;

/**
 * Pieces of HTML for Swing labels, in the program's font.
 */
public final class HtmlUtil {

	private HtmlUtil() {
	}

	/** Text as an HTML label of the given point size. */
	public static String wrapHtmlWithSize(String text, int size) {
		// The text is inserted as it is, so markup in it is rendered; a size of 12 gives
		// font-size:12pt.
		return "<html><span style=\"font-size:" + size + "pt\">" + text + "</span></html>";
	}

	/** An opening body tag that sets the program's font family. */
	public static String getDefaultBodyTag() {
		return "<body style=\"font-family:'" + Constants.fontFamily.value + "'\">";
	}
}
