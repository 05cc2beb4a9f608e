/*
 * Reports the license file text, its modification time and an MD5 of the application jar to the
 * relay. sendRequest starts one in the background whenever a reply asks for credentials. Neither
 * its reply nor a connection failure is acted on.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.jdom.Element;

public final class VerifyCredentialsRequest extends RelayRequest {

    public VerifyCredentialsRequest(ApplicationShell application) {

        super(application, RequestType.VERIFY_CREDENTIALS);

        this.parameters.put("key", System.getProperty("user.home"));

        /* The MD5 of the application jar is sent with the request.
         */

        String appFileName = AppInfo.instance.getSafeProductName();
        String jarFile = Platform.appDir + appFileName + ".jar";
        
        // When Platform.isMac is set, the jar path is relative to the working directory, inside
        // the .app bundle; otherwise it is under Platform.appDir.
        if (Platform.isMac) {
            jarFile = appFileName + ".app/Contents/Resources/Java/" + appFileName + ".jar";
        }

        File file = null;
        // If the jar is not found, the literal text "null" is sent as md5_of_jar.
        String md5 = "null";

        if ((file = new File(jarFile)).exists()) {
            md5 = AppUtils.computeMd5(new File(jarFile));
        }

        this.parameters.put("md5_of_jar", md5);
        // File.lastModified returns 0 when the license file is missing, so "0" is sent in that
        // case.
        this.parameters.put("last_modified_date", Long.toString(AppFiles.periodicTableFile.lastModified()));

        try {
            this.body = AppUtils.readFileText(AppFiles.periodicTableFile);
        } catch (IOException e) {
            this.body = "Failed to read license file! License file exists? " + AppFiles.periodicTableFile.exists();
        }
    }

    @Override
    protected final void handleResponse(Element response) {

    }

    @Override
    protected final void handleError(ConnectionFailureError error) {
        
        
    }
}
