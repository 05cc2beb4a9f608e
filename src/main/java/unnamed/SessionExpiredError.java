/*
 * A fixed message asking the user to log in again, with empty details.
 */
package unnamed;

public final class SessionExpiredError extends Message {

	public SessionExpiredError() {
		super("Session Expiration", "Your session has expired. Please log in again.", "");
	}

}
