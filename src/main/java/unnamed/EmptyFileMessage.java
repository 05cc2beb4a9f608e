/*
 * Builds the message for an empty file. The name is HTML-escaped before it goes into the body.
 */
package unnamed;

/**
 * A file that holds nothing to read.
 */
public class EmptyFileMessage extends Message {
	public EmptyFileMessage(final String name) {
		super("Empty File", "The file " + ErrorMessageDetail.escape(name) + " is empty.");
	}
}
