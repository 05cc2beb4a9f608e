/*
 * Sends the current license file text to the relay. When the reply carries a renew attribute, the
 * license file is replaced with the returned text, its timestamp is set and the license is
 * verified again. Write, verify and connection failures are shown in error dialogs with no parent.
 * A reply without renew leaves the file untouched and shows nothing.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.jdom.Element;

public final class RenewLicenseRequest extends RelayRequest {
    
    public RenewLicenseRequest(ApplicationShell application) {
        
        super(application, RequestType.RENEW_LICENSE);
        
        parameters.put("key", System.getProperty("user.home"));
        
        try {
            // If the file can't be read, a note saying so, together with whether the file exists,
            // is sent as the body instead, so the request still goes out.
            body = AppUtils.readFileText(AppFiles.periodicTableFile);
        } catch (IOException e) {
            body = "Failed to read license file! License file exists? " + AppFiles.periodicTableFile.exists();
        }
    }

    @Override
    protected final void handleResponse(Element response) {

        // An error element, or a reply without the renew attribute, means no change and no dialog.
        if (response.getChild("error") == null  && response.getChild("response").getAttribute("renew") != null) {
            try {

                if (AppFiles.periodicTableFile.exists()) {
                    AppFiles.periodicTableFile.delete();
                }

                FileWriter fileWriter = new FileWriter(AppFiles.periodicTableFile);
                BufferedWriter writer = new BufferedWriter(fileWriter);

                writer.write(response.getChild("response").getText());
                writer.close();
                fileWriter.close();

                // setLastModified takes milliseconds since the epoch. VerifyCredentialsRequest
                // later sends this timestamp back as last_modified_date.
                AppFiles.periodicTableFile.setLastModified(Long.parseLong(response.getChild("response").getAttributeValue("file_last_accessed_date")));

                /* Verify that the activation code does allow the user to activate this program.
                 */

                License.verifyLicense();

            } catch (IOException i) {

                i.printStackTrace();
                MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, new Message("License Update Error", AppInfo.instance.getProductName() + " is unable to update the " + AppInfo.instance.getProductName() + " license file. Please contact support: " + AppUtils.createLink(AppUtils.getSupportUrl())), null, null);
                messageDialog.show();

            } catch (ActivationError a) {

                /* The license file from the server could not be verified.
                 */

                a.printStackTrace();
                MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, new Message("Activation Error", AppInfo.instance.getProductName() + " cannot verify the license file from the server. Please contact support: " + AppUtils.createLink(AppUtils.getSupportUrl())), null, null);
                messageDialog.show();
            }
        }
    }

    @Override
    protected final void handleError(ConnectionFailureError error) {
        error.reportFailure("Attempting to renew license.");
        MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, error, null, null);
        messageDialog.show();
    }
}
