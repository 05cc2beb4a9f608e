/*
 * Holds static console helpers only; the private constructor keeps it from being instantiated.
 */
package unnamed;

/**
 * The program's console output.
 */
public final class Console {
	private Console() {
	}

	/**
	 * Writes out what is pending on the console streams, so it comes before the message that
	 * follows.
	 */
	public static void clear() {
		System.out.flush();
		System.err.flush();
	}
}
