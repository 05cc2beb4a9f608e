/*
 * Is unchecked and carries only a message, so callers need not declare it.
 */
package unnamed;

/**
 * A sequence export that could not be written.
 */
public class ExportException extends RuntimeException {
	public ExportException(final String message) {
		super(message);
	}
}
