/*
 * Integer constants naming hydrogen placement modes; the class cannot be instantiated.
 */
package unnamed;

/**
 * Which atoms hydrogen placement treats: DEFAULT every atom, ALL every atom but carbon,
 * SINGLE_BOND_ONLY skips carbons with only single bonds; REDUCED and FULL are the two choices of
 * the "from selection" action.
 */
public final class HydrogenMode {
	public static final int DEFAULT = 0;
	public static final int ALL = 1;
	public static final int SINGLE_BOND_ONLY = 2;
	/**
	 * Aliases equal to SINGLE_BOND_ONLY and DEFAULT, so a switch cannot use both names of one
	 * value as case labels.
	 */
	public static final int REDUCED = SINGLE_BOND_ONLY;
	public static final int FULL = DEFAULT;

	private HydrogenMode() {
	}
}
