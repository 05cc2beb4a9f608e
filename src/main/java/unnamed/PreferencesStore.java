/*
 * Saves and loads application settings as one XML file. The runtime type of the application shell
 * decides which two lists of CommandEvent items are used. savePreferences writes every item from
 * both lists under a "preferences" root tagged with a type name. loadPreferences reapplies only
 * the secondary list, and loadAllPreferences applies both. Items are matched to child elements by
 * comparing getKey with the element's name attribute. I/O and parse errors are printed and never
 * thrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Element;

public final class PreferencesStore
{
    /**
     * These lists are held by reference, not copied, so loading changes the items the rest of the
     * application sees.
     */
    private final ArrayList primaryItems;
    private final ArrayList secondaryItems;
    /**
     * Written as the root's type attribute: "2d", "3d", "bio" or "unknown".
     */
    private final String typeName;

    /**
     * The types are tested in order, so the first match wins. A shell matching none gets empty
     * lists, so saving writes a bare root and loading changes nothing.
     */
    public PreferencesStore(final ApplicationShell app) {
        if (app instanceof AppContext) {
            this.primaryItems = Constants.generalItems;
            this.secondaryItems = Constants.renderItems;
            this.typeName = "2d";
        }
        else if (app instanceof Application2) {
            this.primaryItems = SettingsRegistry.generalSettings;
            this.secondaryItems = SettingsRegistry.renderSettings;
            this.typeName = "3d";
        }
        else if (app instanceof BioDocument) {
            this.primaryItems = Preferences.allPreferences;
            this.secondaryItems = Preferences.additionalPreferences;
            this.typeName = "bio";
        }
        else {
            this.primaryItems = new ArrayList(0);
            this.secondaryItems = new ArrayList(0);
            this.typeName = "unknown";
        }
    }

    /**
     * When b is false, every item gets beforeSave, and then the secondary items are reloaded from
     * the existing file before anything is written. afterSave runs only after the writers close.
     * When b is true, only the write happens.
     */
    public final void savePreferences(final boolean b) {
        try {
            if (!b) {
                for (final CommandEvent commandEvent : (ArrayList<CommandEvent>) this.primaryItems) {
                    commandEvent.beforeSave();
                }
                for (final CommandEvent commandEvent2 : (ArrayList<CommandEvent>) this.secondaryItems) {
                    commandEvent2.beforeSave();
                }
                // After this reload, the write below stores the secondary items' values as they
                // stand following it.
                this.loadPreferences();
            }
            // FileWriter empties the file as it opens, so an exception before write leaves it
            // empty or partial.
            final FileWriter fileWriter = new FileWriter(AppFiles.preferencesFile);
            final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            final XmlBuilder xmlBuilder = new XmlBuilder(bufferedWriter);
            // Saving builds org.w3c.dom elements through XmlBuilder, while loading parses the file
            // with JDOM.
            final Element child = xmlBuilder.createElement("preferences");
            child.setAttribute("type", this.typeName);
            for (final CommandEvent commandEvent3 : (ArrayList<CommandEvent>) this.primaryItems) {
                child.appendChild(commandEvent3.toXml(xmlBuilder));
            }
            for (final CommandEvent commandEvent4 : (ArrayList<CommandEvent>) this.secondaryItems) {
                child.appendChild(commandEvent4.toXml(xmlBuilder));
            }
            // The builder's output goes through bufferedWriter, which is closed, and so flushed,
            // only after write returns.
            xmlBuilder.write();
            bufferedWriter.close();
            fileWriter.close();
            if (!b) {
                for (final CommandEvent commandEvent5 : (ArrayList<CommandEvent>) this.primaryItems) {
                    commandEvent5.afterSave();
                }
                for (final CommandEvent commandEvent6 : (ArrayList<CommandEvent>) this.secondaryItems) {
                    commandEvent6.afterSave();
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only secondary items are updated. For each child element, load runs on every item whose key
     * equals the element's name attribute, in file order. Elements matching no key are ignored.
     */
    public final void loadPreferences() {
        if (AppFiles.preferencesFile.exists()) {
            try {
                final FileReader fileReader = new FileReader(AppFiles.preferencesFile);
                final BufferedReader in = new BufferedReader(fileReader);
                final SAXBuilder saxBuilder = new SAXBuilder(false);
                final Document document = saxBuilder.build(in);
                final org.jdom.Element rootElement = document.getRootElement();
                this.checkType(rootElement);
                final Iterator iterator = rootElement.getChildren().iterator();
                while (iterator.hasNext()) {
                    final org.jdom.Element element = (org.jdom.Element) iterator.next();
                    // An element without a name attribute yields null here and matches no key.
                    final String attributeValue = element.getAttributeValue("name");
                    for (final CommandEvent commandEvent : (ArrayList<CommandEvent>) this.secondaryItems) {
                        if (commandEvent.getKey().equals(attributeValue)) {
                            commandEvent.load(element);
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

    /**
     * Works like loadPreferences but checks both lists, so a key present in both lists loads into
     * both items.
     */
    public final void loadAllPreferences() {
        if (AppFiles.preferencesFile.exists()) {
            try {
                final FileReader fileReader = new FileReader(AppFiles.preferencesFile);
                final BufferedReader in = new BufferedReader(fileReader);
                final SAXBuilder saxBuilder = new SAXBuilder(false);
                final Document document = saxBuilder.build(in);
                final org.jdom.Element rootElement = document.getRootElement();
                this.checkType(rootElement);
                final Iterator iterator = rootElement.getChildren().iterator();
                while (iterator.hasNext()) {
                    final org.jdom.Element element = (org.jdom.Element) iterator.next();
                    final String attributeValue = element.getAttributeValue("name");
                    for (final CommandEvent commandEvent : (ArrayList<CommandEvent>) this.primaryItems) {
                        if (commandEvent.getKey().equals(attributeValue)) {
                            commandEvent.load(element);
                        }
                    }
                    for (final CommandEvent commandEvent2 : (ArrayList<CommandEvent>) this.secondaryItems) {
                        if (commandEvent2.getKey().equals(attributeValue)) {
                            commandEvent2.load(element);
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

    private void checkType(final org.jdom.Element element) {
        final Attribute attribute = element.getAttribute("type");
        if (attribute != null) {
            final String value = attribute.getValue();
            value.equals(this.typeName);
        }
    }
}
