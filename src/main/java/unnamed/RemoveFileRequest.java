/*
 * Asks the relay to remove an online file, named in the filename parameter. The reply is ignored,
 * and a connection failure is shown in a dialog over the application's window.
 */
package unnamed;

import org.jdom.Element;

public final class RemoveFileRequest extends RelayRequest {

    private final String filename;

    public RemoveFileRequest(ApplicationShell application, String filename) {

        super(application, RequestType.REMOVE);

        this.filename = filename;
        
        parameters.put("filename", filename);
    }

    @Override
    protected final void handleResponse(Element response) {

    }

    @Override
    protected final void handleError(ConnectionFailureError error) {

        error.reportFailure("Removing online file <b>" + this.filename + "</b>.");

        // Unlike ActivateRequest, this needs a non-null application, because the dialog's parent
        // is taken from it.
        MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, error, this.application.getWindow().getFrame(), null);
        messageDialog.show();
    }
}
