/*
 * Passes the title, the body and the optional HTML details straight to Message.
 */
package unnamed;

/**
 * The message shown by an AlertDialog: a title, a short body and optional HTML details.
 */
public class ErrorMessage extends Message {
	public ErrorMessage(String title, String body) {
		super(title, body);
	}

	public ErrorMessage(String title, String body, String details) {
		super(title, body, details);
	}
}
