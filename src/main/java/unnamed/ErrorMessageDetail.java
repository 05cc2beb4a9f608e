/*
 * Builds three failure messages, depending on the constructor: a fixed file-write error,
 * unrecognized content shown in a pre block, or an exception's message with its stack trace.
 * escape is shared by the other message classes.
 */
package unnamed;

/**
 * A failure shown with its detail: a file that could not be written, data that could not be
 * interpreted (the data is shown), or an exception (its trace is shown).
 */
public class ErrorMessageDetail extends Message {
	public ErrorMessageDetail() {
		super("File Error", "The file could not be written. Check that the location exists and can be written to.");
	}

	public ErrorMessageDetail(final String content) {
		super("Unrecognized Data", "The content could not be interpreted as chemical data.",
				"<h1>Content</h1><pre>" + escape(content) + "</pre>");
	}

	public ErrorMessageDetail(final Exception e) {
		// String.valueOf turns a null exception message into "null", so escape never gets null.
		super("Error", "An error occurred: " + escape(String.valueOf(e.getMessage())),
				"<h1>Problem</h1><pre>" + escape(trace(e)) + "</pre>");
	}

	/**
	 * Replaces & first, so the entities added by the later replacements are not escaped again.
	 * Quotes are left as they are, and s must not be null.
	 */
	static String escape(final String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String trace(final Exception e) {
		final java.io.StringWriter w = new java.io.StringWriter();
		// Captures the full stack trace, causes included, as text.
		e.printStackTrace(new java.io.PrintWriter(w));
		return w.toString();
	}
}
