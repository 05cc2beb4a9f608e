/*
 * Tells the server that a license has expired, sending no extra parameters. Both the reply and a
 * connection failure are ignored.
 */
package unnamed;

import org.jdom.Element;

public final class ExpiredLicenseRequest extends RelayRequest {

	public ExpiredLicenseRequest(ApplicationShell app) {
		super(app, RequestType.NOTIFY_EXPIRED_LICENSE);
	}

	@Override
	protected final void handleResponse(Element root) {
		// we don't expect this to do anything
	}

	@Override
	protected final void handleError(ConnectionFailureError error) {
		// we don't expect this to do anything
	}
}
