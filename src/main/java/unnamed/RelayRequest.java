/*
 * Base for requests sent to a relay server by HTTP POST. A subclass fills parameters, body and
 * activationCode. execute then sends on the calling thread, or runInBackground hands the send to a
 * RelayThread; either path ends in handleResponse or handleError. sendRequest builds an XML
 * document describing the user, product and request, encrypts it with the fixed cipher, posts it,
 * decrypts and checks the reply, and acts on message, closing_message and credentials elements
 * before returning it. An invalid-session reply causes one re-login and one resend; other failures
 * become ConnectionFailureError.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

public abstract class RelayRequest {

    /**
     * Stores the request type representing this request
     */
    private final RequestType type;

    /**
     * The parameters object stores any parameters that this request
     * must send to the relay server.
     */
    protected final HashMap parameters = new HashMap();

    /**
     * The body text string will be sent along with this request.
     * If null, then no body will be sent.
     */
    protected String body;

    /**
     * The activation code that will be sent with this request.
     * If null, then the user or file activation code will be used.
     */
    protected String activationCode;

    /**
     * The application that made this request.
     */
    protected final ApplicationShell application;

    /**
     * Stores the closing message if sent.
     */
    public static Message closingMessage;

    /**
     * Prepares a request of the specified type.
     * @param type The code that specifies the action for this request.
     */
    protected RelayRequest(ApplicationShell application, RequestType type) {
        this.application = application;
        this.type = type;
    }

    /**
     * Handles the XML element returned by the relay.
     */
    protected abstract void handleResponse(Element response);

    /**
     * Receives connection failures: called directly by execute, or through ErrorNotifier on the
     * Swing event thread for background requests. It is not called when the resend after a
     * re-login fails.
     */
    protected abstract void handleError(ConnectionFailureError error);

    /**
     * Sends the requests and handles response.
     */
    public final void execute() {

        try {

            // Only replies that pass every check in sendRequest get here. Such a reply may still
            // hold an error element with a numeric value, which the subclass must inspect.
            handleResponse(sendRequest());

        } catch (ConnectionFailureError f) {

                /* Report the connection failure to the subclass.
                 */

                f.printStackTrace();

                handleError(f);

        } catch (SessionExpiredError s) {

            /* If the session id expired, we will login again with the
             * relay server and get a new session id. Then we will try
             * the relay request again.
             */

            s.printStackTrace();
            // The login runs to completion on this thread before the resend, so the resend's URL
            // and session_id are built afterwards.
            LoginRequest loginRequest = new LoginRequest(this.application);
            loginRequest.execute();

            try {

                // There is only one resend. If it fails in either way, nothing happens, so the
                // subclass gets neither a response nor an error.
                handleResponse(this.sendRequest());

            } catch (ConnectionFailureError f) {

                /* A failure on the second attempt is ignored.
                 */

            } catch (SessionExpiredError s1) {
                /* If the session id expired again, we will not try a third time.
                 */
            }
        }
    }

    /**
     * Starts a dedicated thread for this request.
     */
    public final void runInBackground() {
        // The network call runs on the new thread, and the result is posted to the Swing event
        // queue.
        new RelayThread(this).start();
    }

    /**
     * Sends the request to the relay and returns the parsed response.
     */
    protected final Element sendRequest() throws ConnectionFailureError, SessionExpiredError {

        /* This method makes any type of relay request.
         * It augments the request with user account information.
         */

        if (Constants.relay.value) {
            // When Constants.relay.value is true, every request fails at once with code 0, before
            // any network access.
            throw new ConnectionFailureError(0);
        }

        URL url = null;

        /* If we have any session information from logging in, add it to the url.
         * Otherwise, continue without that.
         */

        try {
            String hqUrl = AppUtils.getHqUrl();
            
            // The session id from getLicense().getSelectedText() is added to the URL as a
            // jsessionid path parameter. Without an application or an id, the bare URL is used.
            if (this.application != null && this.application.getLicense().getSelectedText() != null) {
                url = new URL(hqUrl + ";jsessionid=" + this.application.getLicense().getSelectedText());
            } else {
                url = new URL(hqUrl);
            }
            
        } catch (MalformedURLException x) {

            throw new ConnectionFailureError(0);
        }

        /* Next we open a connection with the HQ and send the encrypted request.
         */

        HttpURLConnection http = null;

        // stage records whether the request body was fully sent. For example, a refused connection
        // while opening the output stream leaves stage 0 and gives code 0, while a failure reading
        // the reply happens at stage 1 and gives code 1.
        int stage = 0;

        try {

            http = (HttpURLConnection) url.openConnection();
            http.setRequestMethod("POST");

            String request = this.buildRequestXml();

            // The whole XML text is encrypted, and Content-length is the UTF-8 byte count of the
            // encrypted text, not of the XML.
            String signedRequest = StringEncryptor.getFixedCipher().encrypt(request);

            byte[] requestBytes = signedRequest.getBytes("UTF-8");

            http.setRequestProperty("Content-length", Integer.toString(requestBytes.length));
            http.setUseCaches(false);
            http.setDoInput(true);
            http.setDoOutput(true);

            OutputStream outputStream = http.getOutputStream();
            BufferedOutputStream requestOutput = new BufferedOutputStream(outputStream);

            requestOutput.write(requestBytes);
            // Closing the buffered stream pushes the bytes out; the reply is read only after this
            // point.
            requestOutput.close();
            
            outputStream.close();

            stage = 1;

            /* The relay sends an encrypted response. After decrypting it, we check that
             * it contains the confirmation string.
             */

            String responseText = AppUtils.readStreamText(http.getInputStream());

            // A null reply or the literal text "null" counts as an empty reply and gives code 1.
            if (responseText == null || responseText.equals("null")) {
                throw new ConnectionFailureError(1);
            }
            
            String verifiedText = StringEncryptor.getFixedCipher().decrypt(responseText);

            // The decrypted text must contain the same marker that buildRequestXml puts in the
            // root's confirm attribute; otherwise the failure is code 3.
            if (verifiedText == null || !verifiedText.contains("$Official_iChemLabs_Relay")) {
                // when verification fails
                throw new ConnectionFailureError(3);
            }

            Element response = XmlBuilder.parse(verifiedText);

            /* If the relay asks for credentials, verify them in the background.
             */

            if (response.getChild("response") != null && response.getChild("response").getAttribute("credentials") != null) {
                // A credentials attribute on the response element starts a
                // VerifyCredentialsRequest on its own thread. This send does not wait for it.
                new VerifyCredentialsRequest(application).runInBackground();
            }

            /* If the response contains an error, we will throw an appropriate error subclass.
             * This will stop the execution of this method and the next stage determines what
             * to do. If the session is invalid, then the caller will login again.
             */

            if (response.getChild("error") != null  && response.getChild("error").getAttributeValue("value").equals("invalid session")) {
                // Only these two exact values are turned into exceptions here. The caller reacts
                // to this one by logging in again and resending once.
                throw new SessionExpiredError();
                // If the session id is invalid, we will login again with new credentials.

            } else if (response.getChild("error") != null && response.getChild("error").getAttributeValue("value").equals("server error")) {
                // When the server returns an error, show the server error generic error
                throw new ConnectionFailureError(1);
            }

            /* Messages in the response are shown to the user.
             */

            if (response.getChild("message") != null) {

                // A message element is shown at once in a dialog over the application's frame, or
                // with no parent when there is no application. A missing title falls back to a
                // fixed default.
                String title = response.getChild("message").getAttributeValue("title");

                if (title == null) {
                    title = "Contoso Message";
                }

                Message message = new Message(title, response.getChild("message").getAttributeValue("value"));
                String extendedMessage  = response.getChild("message").getAttributeValue("extended_message");
                if (extendedMessage != null)
                    message.setExtendedMessage(extendedMessage);
                // The icon attribute can replace the dialog's icon with one of five names. Any
                // other name leaves the icon the constructor set.
                MessageDialog messageDialog = new MessageDialog(MessageType.ERROR, message, application == null ? null : application.getWindow().getFrame(), null);

                if (response.getChild("message").getAttribute("icon") != null) {
                    String icon = response.getChild("message").getAttributeValue("icon");
                    if (icon.equals("warning"))
                        messageDialog.setIcon(MessageDialog.WARNING_ICON);
                    else if (icon.equals("confirm"))
                        messageDialog.setIcon(MessageDialog.CONFIRM_ICON);
                    else if (icon.equals("error"))
                        messageDialog.setIcon(MessageDialog.ERROR_ICON);
                    else if (icon.equals("notice"))
                        messageDialog.setIcon(MessageDialog.NOTICE_ICON);
                    else if (icon.equals("question"))
                        messageDialog.setIcon(MessageDialog.QUESTION_ICON);
                }

                messageDialog.show();

                // The mere presence of the exit attribute ends the program after the dialog,
                // whatever its value. terminate does the same but deletes the license file first.
                // The application's exit is used when there is one, otherwise System.exit.
                if (response.getChild("message").getAttribute("exit") != null) {
                    if (application != null)
                        application.exit();
                    else
                        System.exit(0);
                }

                if (response.getChild("message").getAttribute("terminate") != null) {
                    AppFiles.periodicTableFile.delete();
                    if (application != null)
                        application.exit();
                    else
                        System.exit(0);
                }
            }
            
            /* The relay can send a closing message, which is stored for later.
             */

            if (response.getChild("closing_message") != null) {
                
                // A closing_message is only stored in the static closingMessage, replacing any
                // earlier one; nothing in this class shows it.
                String title = response.getChild("closing_message").getAttributeValue("title");

                if (title == null) {
                    title = "Contoso Message";
                }

                closingMessage = new Message(title, response.getChild("closing_message").getAttributeValue("value"));
                String extendedMessage  = response.getChild("closing_message").getAttributeValue("extended_message");
                if (extendedMessage != null)
                    closingMessage.setExtendedMessage(extendedMessage);
            }

            // The returned element keeps its error child, if any, for handleResponse to act on.
            return response;

        } catch (SocketTimeoutException s) {

            /* When the connection timed out we will tell the user.
             */

            throw new ConnectionFailureError(4);

        } catch (UnknownHostException h) {
            // An unresolvable relay host is told apart from having no network by resolving a
            // second, well-known host. If that host resolves, the failure is code 4; if it does
            // not, code 0.
            try {

                /* If a known web site can be resolved, the Internet connection works
                 * and the HQ could not be reached.
                 */

                InetAddress.getByName("web.mit.edu");
                throw new ConnectionFailureError(4);

            } catch (UnknownHostException e) {

                /* If a known web site cannot be resolved either, there is no
                 * Internet connection.
                 */

                throw new ConnectionFailureError(0);
            }


        } catch (IOException e) {

            /* The failure type depends on whether the request was already sent.
             */

            e.printStackTrace();

            if (stage == 0) {
                throw new ConnectionFailureError(0);
            } else {
                throw new ConnectionFailureError(1);
            }
        } 
    }

    /**
     * Builds a XML string from the current properties of this request.
     */
    private String buildRequestXml() {

        // Builds the plain XML that sendRequest encrypts. If building fails, the stack trace is
        // printed and whatever text already reached the StringWriter is still returned.
        StringWriter stringWriter = new StringWriter();

        try {

            BufferedWriter writer = new BufferedWriter(stringWriter);
            XmlBuilder x = new XmlBuilder(writer);

            /* The root element carries the confirmation string.
             */

            org.w3c.dom.Element confirmationElement = x.createRoot("ichemlabs_relay");
            // sendRequest looks for this same marker in the decrypted reply.
            confirmationElement.setAttribute("confirm", "$Official_iChemLabs_Relay");

            /* Every request will send information about the user for identification
             * and also information about the software and system it runs on.
             */

            org.w3c.dom.Element userInformation = x.createElement("user_information");

            // A code set by the subclass, as ActivateRequest does, takes priority over
            // License.elementHash.
            if (activationCode == null) {
                userInformation.setAttribute("activation_code", License.elementHash);
            } else {
                userInformation.setAttribute("activation_code", activationCode);
            }
            userInformation.setAttribute("is_subscription", Boolean.toString(License.showElectronConfiguration));
            userInformation.setAttribute("is_student", Boolean.toString(License.heliumPresent));
            // Without an application, as during activation, is_trial carries the text "activating"
            // instead of true or false.
            userInformation.setAttribute("is_trial", this.application != null ? Boolean.toString(!EditState.isDefaultEditor()) : "activating");
            userInformation.setAttribute("expiration_date", License.expiration);
            userInformation.setAttribute("os_name", System.getProperty("os.name"));
            userInformation.setAttribute("os_version", System.getProperty("os.version"));
            // linux_flavor is added only on Linux, and email_domain only when License.domain is
            // non-empty.
            if (Platform.isLinux) {
                userInformation.setAttribute("linux_flavor", Platform.linuxDistribution);
            }
            userInformation.setAttribute("java_version", System.getProperty("java.runtime.version"));
            userInformation.setAttribute("java_vm_name", System.getProperty("java.vm.name"));
            if (License.domain.length() != 0) {
                userInformation.setAttribute("email_domain", License.domain);
            }
            confirmationElement.appendChild(userInformation);

            /* This element identifies our software and gives the relay server
             * a means of identifying the program.
             */

            org.w3c.dom.Element programInformation = x.createElement("product_information");
            programInformation.setAttribute("product", AppInfo.instance.getProductName());
            programInformation.setAttribute("version", AppInfo.instance.getName());
            programInformation.setAttribute("max_version", License.numRadicals);
            confirmationElement.appendChild(programInformation);

            /* The request tag identifies what type of request this is.
             */

            org.w3c.dom.Element requestElement = x.createElement("request");
            // The action is the numeric code of the RequestType given to the constructor.
            requestElement.setAttribute("action", Integer.toString(this.type.getCode()));
            
            // The session id is sent twice: in the URL and in this attribute.
            if (this.application != null && this.application.getLicense().getSelectedText() != null) {
                requestElement.setAttribute("session_id", this.application.getLicense().getSelectedText());
            }

            // LoginRequest never sends the username; any other request with an application and a
            // username does.
            if (this.application != null && this.application.getLicense().getText() != null && !(this instanceof LoginRequest)) {
                requestElement.setAttribute("username", this.application.getLicense().getText());
            }
            
            // Parameter elements are the parameters sent with this request.

            for (Map.Entry entry : (Set<Map.Entry>) this.parameters.entrySet()) {
                // Each parameter becomes an attribute of the request element, so a key equal to a
                // fixed attribute such as action replaces it. A non-String key or value throws
                // ClassCastException, which is caught below.
                requestElement.setAttribute((String) entry.getKey(), (String) entry.getValue());
            }
            
            if (this.body != null) {
                // For SaveFileRequest the body is already encrypted, so the file contents end up
                // encrypted twice in the posted request.
                requestElement.setTextContent(this.body);
            }
            
            confirmationElement.appendChild(requestElement);

            // The writer writes the element XML to the specified stream.
            x.finish();
            // finish runs before closing the BufferedWriter, whose close flushes any buffered text
            // into the StringWriter read below.
            writer.close();
            stringWriter.close();

        } catch (ClassCastException c) {

            c.printStackTrace();
        
        } catch (IOException i) {

            /* Unable to close the writer.
             */
            
            i.printStackTrace();
        }

        return stringWriter.toString();
    }
}
