/*
 * Has three constructors that build three unrelated notices; only the title, body and optional
 * details differ.
 */
package unnamed;

/**
 * A licence that has expired (0) or is about to (1); without a kind, a feature that this system
 * lacks; with content, sequence data that could not be interpreted (the content is shown).
 */
public class ExpirationNotice extends Message {
	public ExpirationNotice(final int kind) {
		// Only kind 0 gives the expired text; every other value, negative ones included, gives the
		// expiring text. The product name is read from AppInfo.instance when the notice is built.
		super(kind == 0 ? "License Expired" : "License Expiring", kind == 0
				? "This license has expired. Please renew it to keep using " + AppInfo.instance.getProductName() + "."
				: "This license will expire soon. Please renew it to keep using " + AppInfo.instance.getProductName() + ".");
	}

	public ExpirationNotice() {
		super("Feature Unavailable", "This feature is not available on this system.");
	}

	public ExpirationNotice(final String content) {
		// The content is HTML-escaped so it shows literally in the details.
		super("Unrecognized Data", "The content could not be interpreted as sequence data.",
				"<h1>Content</h1><pre>" + ErrorMessageDetail.escape(content) + "</pre>");
	}
}
