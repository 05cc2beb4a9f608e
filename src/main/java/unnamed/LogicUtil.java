/*
 * Static boolean helpers; xor is true when exactly one argument is true.
 */
package unnamed;

/**
 * Small boolean helpers.
 */
public final class LogicUtil {
	private LogicUtil() {
	}

	public static boolean xor(boolean a, boolean b) {
		return a != b;
	}
}
