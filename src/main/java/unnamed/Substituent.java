/*
 * Holds the text of one label item, fixed at construction with no setter.
 */
package unnamed;

/**
 * One item of an atom label: an element symbol or a count, as in "N", "H", "2" of "NH2".
 */
public final class Substituent {

	private final String symbol;

	public Substituent(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
