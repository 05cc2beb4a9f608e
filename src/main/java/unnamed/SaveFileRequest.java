/*
 * Uploads a file to the relay under a name and format. The contents are encrypted with the fixed
 * cipher into the body, and sendRequest then encrypts the whole request again. The reply is
 * ignored.
 */
package unnamed;

import org.jdom.Element;

public final class SaveFileRequest extends RelayRequest {

    private final String filename;

    public SaveFileRequest(ApplicationShell application, String filename, String format, String contents) {

        super(application, RequestType.SAVE);

        this.filename = filename;
        
        parameters.put("filename", filename);
        parameters.put("format", format);
        
        this.body = StringEncryptor.getFixedCipher().encrypt(contents);
    }

    @Override
    protected final void handleResponse(Element response) {

    }

    @Override
    protected final void handleError(ConnectionFailureError error) {

        error.reportFailure("Saving online file <b>" + this.filename + "</b>.");

        // Requires a non-null application, because it supplies the dialog's parent window.
        MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, error, this.application.getWindow().getFrame(), null);
        messageDialog.show();
    }
}
