/*
 * Holds constants only; the private constructor prevents instances.
 */
package unnamed;

/**
 * Delimiters of encoded text fields. FIELD_SEPARATOR is the ASCII unit separator, which occurs in
 * no font name or style code.
 */
public final class TextDelimiters {
	public static final String FIELD_SEPARATOR = "\u001F";

	private TextDelimiters() {
	}
}
