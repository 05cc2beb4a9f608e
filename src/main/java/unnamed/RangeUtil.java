/*
 * Tests a value against two bounds given in either order.
 */
package unnamed;

/**
 * Range tests on numbers.
 */
public final class RangeUtil {

	private RangeUtil() {
	}

	/** Whether value lies between the two bounds, bounds included, in either order. */
	public static boolean isBetween(float value, float a, float b) {
		// isBetween(5, 10, 0) checks 0 <= 5 <= 10 and is true; a NaN value fails both tests.
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
}
