/*
 * Decrypts and parses the license file into static fields, then checks them against the running
 * product, the file's modification time, the user's home directory and the clock. Any failed check
 * ends in a thrown ActivationError. verifyLicense must run first: periodicCheck relies on the
 * fields it sets. About one call in ten, periodicCheck re-reads the file, repeats the comparisons
 * and shuts the application down on a mismatch. Missing or unreadable license data goes through
 * throwLicenseError, which picks its code from whether the tautomer file exists.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Random;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class License
{
    /**
     * Stored hash that verifyLicense recomputes from elementHash, the file time and user.home, and
     * requires to match.
     */
    public static String title;
    public static String elementHash;
    /**
     * Set only when verifyLicense gets past its product checks; periodicCheck treats null as
     * unverified.
     */
    public static String fileTimestamp;
    /**
     * Expiry in milliseconds since the epoch, or "-1" for none.
     */
    public static String expiration = "0";
    public static String domain = "";
    /**
     * The licensed major version, as text; it stays "0" when the numRadicals element is absent.
     */
    public static String numRadicals = "0";
    private static String productName;
    public static boolean showElectronConfiguration = false;
    public static boolean hydrogenAllowed = true;
    public static boolean heliumPresent = false;
    /**
     * Drives the roughly one-in-ten sampling in periodicCheck.
     */
    private static Random random;

    static {
        License.random = new Random();
    }

    /**
     * The outer catch rethrows every Throwable unchanged, so checked exceptions leave without
     * being wrapped.
     */
    public static void verifyLicense() throws ActivationError {
        try {
            AppUtils.ensureDirectory(AppFiles.settingsDir.getAbsolutePath());
            if (!AppFiles.periodicTableFile.exists()) {
                throwLicenseError();
            }
            try {
                String s = AppUtils.readFileText(AppFiles.periodicTableFile);
                // A file holding only spaces is treated like a missing one, as is a null or empty
                // decrypt result below.
                if (s.replaceAll(" ", "").length() == 0) {
                    throwLicenseError();
                }
                s = StringEncryptor.getHomeCipher().decrypt(s);
                if (s == null || s.length() == 0) {
                    throwLicenseError();
                }
                final StringReader characterStream = new StringReader(s);
                final BufferedReader in = new BufferedReader(characterStream);
                final SAXBuilder saxBuilder = new SAXBuilder(false);
                final Document document = saxBuilder.build(in);
                final Element rootElement = document.getRootElement();
                // The title, elementHash, isotopeHalfLife and showElectronConfiguration elements
                // are required. If one is missing, a NullPointerException occurs and the final
                // catch turns it into a license error.
                License.title = rootElement.getChild("title").getAttributeValue("value");
                License.elementHash = rootElement.getChild("elementHash").getAttributeValue("value");
                License.hydrogenAllowed = (rootElement.getChild("elementHash").getAttribute("hydrogen") == null);
                License.heliumPresent = (rootElement.getChild("elementHash").getAttribute("helium") != null);
                License.expiration = rootElement.getChild("isotopeHalfLife").getAttributeValue("value");
                License.showElectronConfiguration = rootElement.getChild("showElectronConfiguration").getAttribute("value").getBooleanValue();
                if (rootElement.getChild("numRadicals") != null) {
                    License.numRadicals = rootElement.getChild("numRadicals").getAttributeValue("value");
                }
                // When the license names an institution, the site license is loaded first, and its
                // domain must equal that value, ignoring case.
                if (rootElement.getChild("institutionOfDiscovery") != null) {
                    DisplayOptions.loadOptions();
                    final String value = rootElement.getChild("institutionOfDiscovery").getAttribute("value").getValue();
                    if (!License.domain.equalsIgnoreCase(value)) {
                        throw new ActivationError(6);
                    }
                }
                if (rootElement.getChild("pname") != null) {
                    License.productName = rootElement.getChild("pname").getAttributeValue("value");
                }
                in.close();
                characterStream.close();
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            catch (JDOMException ex2) {
                ex2.printStackTrace();
            }
            catch (IOException ex3) {
                ex3.printStackTrace();
            }
            catch (Exception ex4) {
                ex4.printStackTrace();
                throwLicenseError();
            }
            if (License.title == null || License.elementHash == null || License.expiration == null) {
                throwLicenseError();
            }
            // The major version is the text before the first '.' of the application name. For
            // example, with the name "9.2" and numRadicals "7", the difference is 2, so the
            // purchase messages are attached; with "8", code 7 is thrown with its default message.
            final int n = Integer.parseInt(License.numRadicals);
            final int n2 = Integer.parseInt(AppInfo.instance.getName().substring(0, AppInfo.instance.getName().indexOf(46)));
            if (n2 > n) {
                final ActivationError activationError = new ActivationError(7);
                if (n2 - n > 1) {
                    activationError.setMessage(new StringBuilder().append("The license present is for an earlier version of ").append(AppInfo.instance.getProductName()).append(". You need to <a href=\"").append(AppInfo.instance.getWebsiteUrl()).append("/buy-now\">purchase a new license</a> to use this version of ").append(AppInfo.instance.getProductName()).append('.').toString());
                    activationError.setHtmlMessage(new StringBuilder().append("<h2>Error</h2>The license present is for an earlier version of ").append(AppInfo.instance.getProductName()).append(", and to use this version of ").append(AppInfo.instance.getProductName()).append(", you need to <a href=\"").append(AppInfo.instance.getWebsiteUrl()).append("/buy-now\">purchase a new license</a>.").append("<br><br><h2>Solution</h2> <a href=\"").append(AppInfo.instance.getWebsiteUrl()).append("/buy-now\">Purchase a new license</a> to use this version of ").append(AppInfo.instance.getProductName()).append(". Follow the instructions to install the new version. If you require assistance, please contact Acme Software at <a href=\"").append("https://support.acme.example/").append("\">").append("https://support.acme.example/").append("</a>.").toString());
                }
                throw activationError;
            }
            // A license without pname passes only under DefaultEnvironment with a version below 8.
            // With pname, it must equal the running product name exactly.
            if (License.productName == null && (!(AppInfo.instance instanceof DefaultEnvironment) || n >= 8)) {
                throwLicenseError();
            }
            else if (License.productName != null && !AppInfo.instance.getProductName().equals(License.productName)) {
                throwLicenseError();
            }
            // The hash input is the first six characters of elementHash, then lastModified in ms,
            // then the rest of elementHash, then user.home. For example, "abcdef12", 1000 and "/h"
            // give md5Hex("abcdef100012/h"). Touching the file or changing accounts breaks the
            // match.
            final String md5Hex = StringEncryptor.md5Hex(License.elementHash.substring(0, 6) + Long.toString(AppFiles.periodicTableFile.lastModified()) + License.elementHash.substring(6) + System.getProperty("user.home"));
            License.fileTimestamp = Long.toString(AppFiles.periodicTableFile.lastModified());
            if (!License.title.equals(md5Hex)) {
                throwLicenseError();
            }
            if (!License.expiration.equals("-1")) {
                final long long1 = Long.parseLong(License.expiration);
                final long currentTimeMillis = System.currentTimeMillis();
                // Unless showElectronConfiguration is true, an expiry more than 5090400000 ms
                // ahead gives code 3. That check runs before the already-expired test, which gives
                // code 1.
                if (!License.showElectronConfiguration && long1 - currentTimeMillis > 5090400000L) {
                    throw new ActivationError(3);
                }
                if (currentTimeMillis > long1) {
                    throw new ActivationError(1);
                }
            }
        }
        catch (Throwable thrown) {
            throw License.<RuntimeException>rethrowUnchecked(thrown);
        }
    }

    /**
     * Gives code 4 when the tautomer file exists and code 0 otherwise; it always throws.
     */
    private static void throwLicenseError() throws ActivationError {
        if (AppFiles.tautomerFile.exists()) {
            throw new ActivationError(4);
        }
        throw new ActivationError(0);
    }

    /**
     * Returns at once unless nextFloat() is at most 0.1. Every failure here uses code 5, and the
     * catch below handles it.
     */
    public static void periodicCheck(final ApplicationShell app) {
        try {
            if (License.random.nextFloat() > 0.1f) {
                return;
            }
            if (License.title == null || License.elementHash == null || License.fileTimestamp == null || License.expiration == null) {
                throw new ActivationError(5);
            }
            if (!AppFiles.periodicTableFile.exists()) {
                throw new ActivationError(5);
            }
            try {
                // I/O and parse errors are only printed; the hash and expiry checks below still
                // run on the fields kept from verifyLicense.
                final String s = AppUtils.readFileText(AppFiles.periodicTableFile);
                final StringReader characterStream = new StringReader(StringEncryptor.getHomeCipher().decrypt(s));
                final BufferedReader in = new BufferedReader(characterStream);
                final SAXBuilder saxBuilder = new SAXBuilder(false);
                final Document document = saxBuilder.build(in);
                final Element rootElement = document.getRootElement();
                if (!License.title.equals(rootElement.getChild("title").getAttributeValue("value")) || !License.elementHash.equals(rootElement.getChild("elementHash").getAttributeValue("value")) || !License.expiration.equals(rootElement.getChild("isotopeHalfLife").getAttributeValue("value")) || License.showElectronConfiguration != rootElement.getChild("showElectronConfiguration").getAttribute("value").getBooleanValue()) {
                    throw new ActivationError(5);
                }
                in.close();
                characterStream.close();
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
            catch (JDOMException ex2) {
                ex2.printStackTrace();
            }
            catch (IOException ex3) {
                ex3.printStackTrace();
            }
            // Uses the file's current lastModified, so a file modified after startup fails here.
            final String md5Hex = StringEncryptor.md5Hex(License.elementHash.substring(0, 6) + Long.toString(AppFiles.periodicTableFile.lastModified()) + License.elementHash.substring(6) + System.getProperty("user.home"));
            if (!License.title.equals(md5Hex)) {
                throw new ActivationError(5);
            }
            if (!License.expiration.equals("-1")) {
                final long long1 = Long.parseLong(License.expiration);
                final long currentTimeMillis = System.currentTimeMillis();
                if (!License.showElectronConfiguration && long1 - currentTimeMillis > 5090400000L) {
                    throw new ActivationError(5);
                }
                if (currentTimeMillis > long1) {
                    throw new ActivationError(5);
                }
            }
        }
        catch (ActivationError e) {
            // The license file is deleted before the dialog, so the next start fails verifyLicense
            // as missing.
            AppFiles.periodicTableFile.delete();
            new MessageDialog(MessageType.ERROR, e, app.getWindow().getFrame(), null).show();
            app.exit();
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw
        // without a throws clause. The cast is unchecked and leaves the object as it is.
        throw (T) thrown;
    }
}
