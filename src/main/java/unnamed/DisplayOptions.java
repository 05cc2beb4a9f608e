/*
 * Reads the site license XML file, when it exists, to set License.domain and two global alert
 * flags. Both flags start true and change only when the file names them. Read and parse failures
 * are printed, and whatever values were set earlier stay in place. License.verifyLicense calls
 * loadOptions just before it compares License.domain, so the domain has to be read here.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class DisplayOptions
{
    /**
     * Set from the "alert_expiration" option. Boolean.parseBoolean gives true only for "true" in
     * any letter case, so a value such as "yes" turns the alert off.
     */
    public static boolean alertExpiration;
    public static boolean alertUpdateAvailable;

    static {
        DisplayOptions.alertExpiration = true;
        DisplayOptions.alertUpdateAvailable = true;
    }

    public static void loadOptions() {
        if (AppFiles.siteLicenseFile.exists()) {
            try {
                final FileReader fileReader = new FileReader(AppFiles.siteLicenseFile);
                final BufferedReader in = new BufferedReader(fileReader);
                final SAXBuilder saxBuilder = new SAXBuilder(false);
                final Document document = saxBuilder.build(in);
                final Element rootElement = document.getRootElement();
                // Without a domain element, License.domain keeps whatever value it already had.
                final Element child = rootElement.getChild("domain");
                if (child != null) {
                    License.domain = child.getText();
                }
                final Element child2 = rootElement.getChild("options");
                if (child2 != null) {
                    // Options are applied in document order, so a later option with the same name
                    // overrides an earlier one; unknown names are skipped.
                    for (final Object next : child2.getChildren("option")) {
                        if (next instanceof Element) {
                            final Element element = (Element)next;
                            final String attributeValue = element.getAttributeValue("name");
                            final String attributeValue2 = element.getAttributeValue("value");
                            if (attributeValue.equals("alert_expiration")) {
                                DisplayOptions.alertExpiration = Boolean.parseBoolean(attributeValue2);
                            }
                            else {
                                if (!attributeValue.equals("alert_update_available")) {
                                    continue;
                                }
                                DisplayOptions.alertUpdateAvailable = Boolean.parseBoolean(attributeValue2);
                            }
                        }
                    }
                }
                in.close();
                fileReader.close();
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
        }
    }
}
