/*
 * Defines a Message that has a title and a body but no details.
 */
package unnamed;

/**
 * A notice raised while a read document is applied, such as a version mismatch.
 */
public class MessageException extends Message {
	public MessageException(final String title, final String body) {
		super(title, body);
	}
}
