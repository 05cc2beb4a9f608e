/*
 * Unchecked exception that carries only a message.
 */
package unnamed;

/**
 * A write that cannot express what it was given in its format.
 */
public class ParseFailure extends RuntimeException {
	public ParseFailure(final String message) {
		super(message);
	}
}
