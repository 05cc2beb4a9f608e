/*
 * Plain int constants for the three modes of the activation window; the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

/**
 * What the activation window opens for: the first-run welcome, activation, or verifying an
 * existing activation.
 */
public final class ActivationMode {
	public static final int WELCOME = 0;
	public static final int ACTIVATION = 1;
	public static final int VERIFICATION = 2;

	private ActivationMode() {
	}
}
