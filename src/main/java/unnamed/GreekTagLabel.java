/*
 * Each constant holds one Greek letter, which is given back either as a char or as a one-character
 * string.
 */
package unnamed;

/**
 * Greek letters used in tags and labels, such as the delta of a partial charge.
 */
public enum GreekTagLabel {
	ALPHA('\u03b1'), BETA('\u03b2'), DELTA('\u03b4');

	private final char character;

	GreekTagLabel(char character) {
		this.character = character;
	}

	public final char getCharacter() {
		return character;
	}

	public final String getSymbol() {
		return Character.toString(character);
	}
}
