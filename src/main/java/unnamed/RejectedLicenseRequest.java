/*
 * Tells the server that a license was rejected, sending no extra parameters. Any reply or
 * connection failure is ignored.
 */
package unnamed;

import org.jdom.Element;

public final class RejectedLicenseRequest extends RelayRequest {

	public RejectedLicenseRequest(ApplicationShell app) {
		super(app, RequestType.REJECTED_LICENSE);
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
