/*
 * Requests the list of online save names. The value attribute of each filename element is
 * collected into an array, which buildRequestXml returns and which stays null until a reply
 * arrives. On a connection failure the license is reset after the error is reported.
 */
package unnamed;

import java.util.List;

import org.jdom.Element;

public final class GetSavesRequest extends RelayRequest {

	private String[] saveNames;

	public GetSavesRequest(ApplicationShell app) {
		super(app, RequestType.GET_SAVES);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleResponse(Element root) {
		Element response = root.getChild("response");
		List<Element> filenames = response.getChildren("filename");
		saveNames = new String[filenames.size()];
		for (Element filename : filenames) {
			// Each slot comes from the element's position found by indexOf on the child list.
			saveNames[filenames.indexOf(filename)] = filename.getAttributeValue("value");
		}
	}

	@Override
	protected final void handleError(ConnectionFailureError error) {
		MessageDialog md;
		error.reportFailure("Accessing online saves list for account <b>" + application.getLicense().getText() + "</b>.");
		application.getLicense().reset();
		md = new MessageDialog(MessageType.ERROR, error, application.getWindow().getFrame(), null);
		md.show();
	}

	public final String[] buildRequestXml() {
		return saveNames;
	}
}
