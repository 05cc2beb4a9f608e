/*
 * Formatting helpers for NMR labels that turn a leading number into Unicode superscript digits.
 */
package unnamed;

/**
 * Text helpers for NMR settings.
 */
public final class NMRUtilities {

	/**
	 * Indexed by digit value, so the character at position d must be the superscript of d, in
	 * order from 0 to 9.
	 */
	private static final String SUPERSCRIPTS = "\u2070\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079";

	private NMRUtilities() {
	}

	/** A nucleus or unit for a label, its leading mass number raised: "13C" shows as ¹³C. */
	public static String display(String nucleus) {
		StringBuilder sb = new StringBuilder(nucleus);
		// Stops at the first non-digit, so only the leading number is raised and later digits stay
		// as they are; an empty string comes back empty.
		for (int i = 0; i < sb.length() && Character.isDigit(sb.charAt(i)); i++)
			sb.setCharAt(i, SUPERSCRIPTS.charAt(sb.charAt(i) - '0'));
		return sb.toString();
	}
}
