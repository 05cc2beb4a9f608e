/*
 * Is unchecked and carries only a message, so callers need not declare it.
 */
package unnamed;

/**
 * A sequence export whose content the chosen format cannot hold.
 */
public class ExportFormatException extends RuntimeException {
	public ExportFormatException(final String message) {
		super(message);
	}
}
