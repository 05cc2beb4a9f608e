/*
 * Sends an activation code to the relay and acts on the reply. On success, the reply text becomes
 * the new license file and its modification time is set from the reply. The license is then
 * verified again, and the activation window, if there is one, is told the remaining token count
 * and the days left before expiry. On an error reply, the numeric error value picks a warning or
 * error dialog, and two of the values end the process. RelayRequest builds and sends the request;
 * this class only supplies the code, a "key" parameter and the two handlers.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import org.jdom.Element;

public final class ActivateRequest extends RelayRequest {

    /**
     * Parent for every dialog except the 30010 one, and the target of the success confirmation. It
     * may be null: dialogs then get no owner, and the confirmation and dispose steps are skipped.
     */
    private final ActivationFrame activationWindow;
    
    public ActivateRequest(AppContext appContext, String activationCode, ActivationFrame activationWindow) {

        // A null application means sendRequest adds no jsessionid to the URL and buildRequestXml
        // sends no session_id or username. is_trial is sent as the text "activating".
        super(null, RequestType.ACTIVATE);

        // Setting the inherited activationCode makes buildRequestXml send this code instead of
        // License.elementHash.
        this.activationCode = activationCode;
        this.activationWindow = activationWindow;
        
        // The user's home directory path is sent as the "key" request attribute.
        parameters.put("key", System.getProperty("user.home"));
    }

    @Override
    protected final void handleResponse(Element response) {

        // Only the absence of an error child counts as success. The response child is then read
        // without a null check.
        if (response.getChild("error") == null) {
            try {

                if (AppFiles.periodicTableFile.exists()) {
                    AppFiles.periodicTableFile.delete();
                }

                FileWriter fileWriter = new FileWriter(AppFiles.periodicTableFile);
                BufferedWriter writer = new BufferedWriter(fileWriter);

                writer.write(response.getChild("response").getText());
                writer.close();
                fileWriter.close();

                // setLastModified takes milliseconds since the epoch, so the server value is
                // applied as a millisecond timestamp. A missing or non-numeric attribute throws
                // NumberFormatException, which neither catch below handles.
                AppFiles.periodicTableFile.setLastModified(Long.parseLong(response.getChild("response").getAttributeValue("file_last_accessed_date")));

                /* Verify that the activation code does allow the user to activate this program.
                 */

                License.verifyLicense();

                // The confirmation is skipped when there is no window, but the license file has
                // already been written and verified.
                if (this.activationWindow != null) {
                    int tokenCount = Integer.parseInt(response.getChild("response").getAttributeValue("remaining_token_count"));
                    // Days left is (expiration millis - now) / 86,400,000, truncated toward zero.
                    // For example, an expiry 36 hours away gives 1, and an expiry already passed
                    // gives zero or a negative count.
                    this.activationWindow.showConfirmation(tokenCount, (int) ((Long.parseLong(License.expiration) - System.currentTimeMillis()) / 1000 / 60 / 60 / 24));
                }

            } catch (IOException i) {

                /* An error occured writing the license file.
                 */

                i.printStackTrace();

            } catch (ActivationError a) {

                /* The license file we were sent from the HQ could not be verified.
                 */

                a.printStackTrace();
                MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, new Message("Activation Error",
                    AppInfo.instance.getProductName() + " cannot verify the license file from the server. Please contact support: " + 
                    AppUtils.createLink(AppUtils.getSupportUrl())), this.activationWindow, null);
                messageDialog.show();
            }

        } else {

            // sendRequest has already turned the error strings "invalid session" and "server
            // error" into exceptions, so only other values reach this switch. The value must parse
            // as an int, or NumberFormatException is thrown.
            switch (Integer.parseInt(response.getChild("error").getAttributeValue("value"))) {

                // These three codes share one dialog that quotes the raw error value back to the
                // user.
                case 30001:
                case 30002:
                case 30003:
                    // Invalid activation code
                    MessageDialog messageDialogInvalidData = new MessageDialog(MessageType.WARNING, new SimpleMessage("Invalid Activation Code: Error " + response.getChild("error").getAttributeValue("value")), this.activationWindow, null);
                    messageDialogInvalidData.show();
                    break;

                case 30004:
                    // Activation code is for a different version of the product
                    String version = "unknown";
                    
                    // "unknown" is shown when the server omits the version attribute.
                    if (response.getChild("error").getAttributeValue("version") != null) {
                        version = response.getChild("error").getAttributeValue("version");
                    }

                    // The upgrade link carries this request's activation code as a query
                    // parameter. AppInfo's getName supplies what the text calls the running
                    // version.
                    SimpleMessage message = new SimpleMessage("This code is for a different version (version " + version + ") of " + AppInfo.instance.getProductName() + ". " +
                        "You need to <a href=\"" + AppInfo.instance.getWebsiteUrl() + "/buy-upgrade?vrfy=" + this.activationCode + "\">purchase an upgrade</a> to use this version (version " + AppInfo.instance.getName() + ") of " +
                        AppInfo.instance.getProductName() + ".");
                    message.setExtendedMessage("<h2>Error</h2>This code is for a different version (version " + version + ") of " + AppInfo.instance.getProductName() + ", and to use this version " +
                        "(version " + AppInfo.instance.getName() + ") of " + AppInfo.instance.getProductName() + ", you need to <a href=\"" + AppInfo.instance.getWebsiteUrl() + "/buy-upgrade?vrfy=" + 
                        this.activationCode + "\">purchase an upgrade</a>." + "<br><br>" + "<h2>Solution</h2> <a href=\"" + AppInfo.instance.getWebsiteUrl() + "/buy-upgrade?vrfy=" + this.activationCode + "\">" + 
                        "Purchase an upgrade for the license</a>. Then use your activation code again to activate this version of " + AppInfo.instance.getProductName() + ". " + "If you require assistance, " + 
                        "please contact Contoso support: " + AppUtils.createLink(AppUtils.getSupportUrl()) + "<br><br>" + "<h2>Legacy Versions</h2> To download older versions of " + AppInfo.instance.getProductName() + 
                        " choose one of the legacy links on the bottom of the <a href=\"" + AppInfo.instance.getWebsiteUrl() + "/download\">download page</a>.");

                    MessageDialog messageDialogWrongVersion = new MessageDialog(MessageType.WARNING, message, this.activationWindow, null);
                    messageDialogWrongVersion.show();
                    break;

                case 30005:
                    MessageDialog messageDialogReached = new MessageDialog(MessageType.WARNING, new ActivationMaximumRestriction(), this.activationWindow, null);
                    messageDialogReached.show();
                    break;

                case 30006:
                    // The error dialog is shown, then the window is disposed and the process exits
                    // with status 0, so the break after System.exit is never reached.
                    MessageDialog messageDialogTest = new MessageDialog(MessageType.ERROR, new ActivationError(2, response.getChild("error").getAttributeValue("value")), this.activationWindow, null);
                    messageDialogTest.show();
                    if (this.activationWindow != null) this.activationWindow.dispose();
                    System.exit(0);
                    break;

                case 30007:
                    // Same dialog type as code 30008; the two differ only in the ExpirationNotice
                    // argument, 0 here and 1 there.
                    MessageDialog messageDialogExpired = new MessageDialog(MessageType.WARNING, new ExpirationNotice(0), this.activationWindow, null);
                    messageDialogExpired.show();
                    break;

                case 30008:
                    MessageDialog messageDialogExpiring = new MessageDialog(MessageType.WARNING, new ExpirationNotice(1), this.activationWindow, null);
                    messageDialogExpiring.show();
                    break;

                case 30009:
                    // Wrong Beta Product
                    String betaword = "beta";
                    
                    // The word is the opposite of this build's kind. A beta build is told the code
                    // is for a non-beta version, and a non-beta build is told it is for a beta
                    // version.
                    if (AppInfo.instance.isBeta()) {
                        betaword = "non-beta";
                    }

                    MessageDialog messageDialogWrongBeta = new MessageDialog(MessageType.WARNING, new SimpleMessage("This code is for a " + betaword + " version of " + AppInfo.instance.getProductName() + "."), this.activationWindow, null);
                    messageDialogWrongBeta.show();
                    break;

                case 30010:
                    // Unlike the other cases, this dialog has no parent window. Afterwards the
                    // activation window is disposed and the process exits.
                    MessageDialog messageDialogMismatch = new MessageDialog(MessageType.ERROR, new ActivationError(6), null, null);
                    messageDialogMismatch.show();

                    if (this.activationWindow != null) {
                        this.activationWindow.dispose();
                    }
                    
                    System.exit(0);
                    break;

                case 30011:
                    // Unknown version
                    MessageDialog messageDialogVersion = new MessageDialog(MessageType.ERROR, new SimpleMessage("This is an unknown version of " + AppInfo.instance.getProductName() + "."), this.activationWindow, null);
                    messageDialogVersion.show();
                    break;

                // Any numeric code not listed above ends up here.
                default:
                    // An unknown failure
                    MessageDialog messageDialogUnknown = new MessageDialog(MessageType.ERROR, new Message("Activation Error", "An unknown activation error occured. Please contact support: " + AppUtils.createLink(AppUtils.getSupportUrl())), this.activationWindow, null);
                    messageDialogUnknown.show();
            }
        }
    }

    @Override
    protected final void handleError(ConnectionFailureError error) {
        // Adds a description of what was being attempted, then shows the error object itself as
        // the dialog content.
        error.reportFailure("Attempting to verify activation code.");
        MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, error, this.activationWindow, null);
        messageDialog.show();
    }
}
