/*
 * Each constant wraps one char; getText and toString return it as a one-character string, so a
 * constant can be concatenated straight into text.
 */
package unnamed;

/**
 * Special characters that labels and text codecs use.
 */
public enum Symbols {
	ANGSTROM_SIGN('\u212B'),
	DEGREE_SIGN('\u00B0'),
	CONTROL_NEGATIVE_ACKNOWLEDGE('\u0015');

	private final char symbol;

	Symbols(char symbol) {
		this.symbol = symbol;
	}

	public char getSymbol() {
		return symbol;
	}

	public String getText() {
		return String.valueOf(symbol);
	}

	@Override
	public String toString() {
		return getText();
	}
}
