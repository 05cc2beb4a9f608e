/*
 * Holds ready DecimalFormat instances for each decimal count, plus a static helper that splits a
 * code string into dash-joined groups of four.
 */
package unnamed;

import java.text.DecimalFormat;

/**
 * Number formats with a fixed count of decimals, and the grouping of codes shown to users.
 */
public final class DecimalFormats {
	public final DecimalFormat format0 = new DecimalFormat("0");
	public final DecimalFormat format1 = new DecimalFormat("0.0");
	public final DecimalFormat format2 = new DecimalFormat("0.00");
	public final DecimalFormat format3 = new DecimalFormat("0.000");
	public final DecimalFormat format4 = new DecimalFormat("0.0000");
	public final DecimalFormat format5 = new DecimalFormat("0.00000");
	public final DecimalFormat format6 = new DecimalFormat("0.000000");
	/**
	 * Shows at most one decimal and drops a trailing zero: 12.34 gives 12.3, and 12.0 gives 12.
	 */
	public final DecimalFormat percent = new DecimalFormat("0.#");
	/**
	 * The same objects as format1 and format2, so a pattern change made through one name shows
	 * through the other.
	 */
	public final DecimalFormat decimalFormat = format1;
	public final DecimalFormat labels = format2;

	/**
	 * A code split into groups of four characters with dashes, so it can be read out or typed.
	 */
	public static String format(final String code) {
		if (code == null) {
			return "";
		}
		final StringBuilder b = new StringBuilder();
		// Example: ABCDEFGHIJ gives ABCD-EFGH-IJ; the last group may be shorter, and an empty code
		// gives an empty string.
		for (int i = 0; i < code.length(); i += 4) {
			if (i > 0) {
				b.append('-');
			}
			b.append(code, i, Math.min(code.length(), i + 4));
		}
		return b.toString();
	}
}
