/*
 * Reports the outcome of an update attempt as four true or false parameters, one of which checks
 * whether the updater jar exists at the moment of construction. The reply and connection failures
 * are ignored.
 */
package unnamed;

import org.jdom.Element;

public final class PerformingUpdateRequest extends RelayRequest {

	public PerformingUpdateRequest(ApplicationShell app, boolean acceptedUpdate, boolean wroteToDisk, boolean skippedUpdate) {
		super(app, RequestType.NOTIFY_PERFORMING_UPDATE);
		// Boolean.toString sends each flag as the text "true" or "false".
		parameters.put("user_accepted_update", Boolean.toString(acceptedUpdate));
		parameters.put("failed_to_write", Boolean.toString(wroteToDisk));
		parameters.put("updater_jar_found", Boolean.toString(AppFiles.resourcesUpdaterJar.exists()));
		parameters.put("skipping_update", Boolean.toString(skippedUpdate));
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
