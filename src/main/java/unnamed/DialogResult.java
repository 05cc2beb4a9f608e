/*
 * Holds three int constants for dialog outcomes; the private constructor keeps the class from
 * being instantiated.
 */
package unnamed;

/**
 * The buttons a {@link MessageDialog} can be closed with, as returned by its getResult().
 */
public final class DialogResult {
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int CANCEL = 2;

	private DialogResult() {
	}
}
