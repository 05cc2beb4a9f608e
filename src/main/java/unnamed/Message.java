/*
 * Defines a user-facing message that can also be thrown as an exception: it carries a fixed title
 * and a changeable body and details. The extra setters are aliases for the body and the details.
 * getMessage combines title and body for logs and stack traces, and formatStackTrace turns a trace
 * into HTML suitable for the details.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A message shown to the user by a {@link MessageDialog}: a title, an HTML body and optional HTML
 * details that the dialog shows on demand. Being an exception, a message can also be thrown to
 * the code that shows it.
 */
public class Message extends Exception {

	private final String title;
	private String body;
	private String details;

	public Message(String title) {
		// The body defaults to the empty string, so getMessage gives "Title: " rather than "Title:
		// null".
		this(title, "", null);
	}

	public Message(String title, String body) {
		this(title, body, null);
	}

	public Message(String title, String body, String details) {
		super(title);
		this.title = title;
		this.body = body;
		this.details = details;
	}

	public final String getTitle() {
		return title;
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	/** The body under its other name. */
	public final void setMessage(String body) {
		setBody(body);
	}

	public final String getDetails() {
		return details;
	}

	public final void setDetails(String details) {
		this.details = details;
	}

	/** The details under their other names. */
	public final void setHtmlMessage(String details) {
		setDetails(details);
	}

	public final void setExtendedMessage(String details) {
		setDetails(details);
	}

	@Override
	public String getMessage() {
		// For example, title "Error" and body "File missing" give "Error: File missing".
		return title + ": " + body;
	}

	/** The stack trace of e as HTML lines. */
	protected static String formatStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		// The & is replaced first, so the &lt; added afterwards is not escaped again: "a<b&c"
		// becomes "a&lt;b&amp;c". Each newline becomes <br>, and each tab becomes four
		// non-breaking spaces so that the indentation of the trace survives HTML.
		return sw.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>").replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
	}
}
