/*
 * Turns a formula string into HTML with subscripted numbers.
 */
package unnamed;

/**
 * Formula text for display.
 */
public final class Registry {
	/**
	 * The formula as HTML with its counts as subscripts: "C6H12O6" gives C<sub>6</sub>H<sub>12</sub>O<sub>6</sub>.
	 */
	public static String formatFormula(final String formula) {
		// Null gives the empty string; every run of digits is wrapped, wherever it stands.
		return formula == null ? "" : formula.replaceAll("(\\d+)", "<sub>$1</sub>");
	}
}
