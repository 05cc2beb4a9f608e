/*
 * Collects error strings while a document is read. showErrors turns them into an HTML ordered list
 * and sets it as the message details. Because the details are built only at that moment, errors
 * added later are missing until showErrors runs again.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The problems met while a document was read; shown as one message once the read is done.
 */
public final class ErrorLog extends Message {
	private final ArrayList<String> errors = new ArrayList<>();

	public ErrorLog() {
		super("Document Errors", "Some parts of the document could not be read.");
	}

	public final void addError(final String error) {
		errors.add(error);
	}

	public final int getErrorCount() {
		return errors.size();
	}

	/**
	 * Puts the problems into the message's details.
	 */
	public final void showErrors() {
		final StringBuilder b = new StringBuilder("<h1>Problems</h1><ol>");
		for (final String e : errors) {
			// Escapes each entry so that any markup in an error text shows literally.
			b.append("<li>").append(ErrorMessageDetail.escape(e)).append("</li>");
		}
		setDetails(b.append("</ol>").toString());
	}
}
