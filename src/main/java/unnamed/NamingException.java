/*
 * Exception for naming failures, with a fixed default message when none is given.
 */
package unnamed;

/**
 * Thrown when a structure cannot be given a systematic name.
 */
public class NamingException extends Exception {
	public NamingException() {
		super("Unable to name this structure.");
	}

	public NamingException(String message) {
		super(message);
	}
}
