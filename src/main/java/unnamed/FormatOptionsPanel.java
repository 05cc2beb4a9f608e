/*
 * Builds the preferences page for autosaving and file formats. After the autosave rows and an ICL
 * section with image embedding, it walks every FileFormat2 value in declaration order. For each
 * format not in handledFormats, it adds a section header from the first switch, that format's
 * option rows from the second switch, a compatibility warning checkbox and an empty spacer row.
 * The skipped formats either already have their section (ICL) or are named in another format's
 * combined header, such as SDF, RXN and RDF under MOL. Each row's control is bound to a setting
 * from Constants or to the format's own warning setting.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Class <code>FormatOptionsPanel</code> creates the options for the file formats, and the autosave
 * options.
 */
public final class FormatOptionsPanel extends PreferencePage {

    /**
     * Formats that are not given a section of their own, as they share one with another format.
     */
    private static final ArrayList handledFormats;
    private NumericSliderPanel autosavePeriod;

    static {
        // ICL is listed because it gets its own section before the loop; the others appear in the
        // combined header of SKC, CDX or MOL.
        handledFormats = new ArrayList();
        handledFormats.add(FileFormat2.ICL);
        handledFormats.add(FileFormat2.SDF);
        handledFormats.add(FileFormat2.RXN);
        handledFormats.add(FileFormat2.RDF);
        handledFormats.add(FileFormat2.CDXML);
        handledFormats.add(FileFormat2.TGF);
    }

    public FormatOptionsPanel(AppContext app) {
        addSection("Autosaving");
        addRow("Enabled", new CheckOption(app, Constants.autosaveEnabled, ""));
        addRow("Period", autosavePeriod = new NumericSliderPanel(app, Constants.autosavePeriod, 0, 30, 5, "Frequent", "Infrequent", 1, null, false, false));
        autosavePeriod.setUnitLabel("min");

        // The ICL section is built ahead of the loop, so its embedding option and note come right
        // after autosaving.
        addFormatLabel(FileFormat2.ICL);
        addRow("Embed Images", new CheckOption(Constants.embedImages, ""));
        addNote("Embedding images will result in larger save files, but the documents will open on other computers without needing to first find the images. If there are pasted images in a document (rather than loaded from a file), allow the embedding of images to save them properly.");

        for (FileFormat2 format : FileFormat2.values()) {
            if (!handledFormats.contains(format)) {
                // The first switch only picks the header: three formats get a fixed header naming
                // their grouped formats, and every other format gets one built by addFormatLabel.
                switch (format) {
                case SKC:
                    addSection("<html>ISIS Sketch Files <small>(SKC, TGF)</small></html>");
                    break;

                case CDX:
                    addSection("<html>ChemDraw Files <small>(CDX, CDXML)</small></html>");
                    break;

                case MOL:
                    addSection("<html>MDL Connection Table Files <small>(MOL, SDF, RXN, RDF)</small></html>");
                    break;

                default:
                    addFormatLabel(format);
                    break;
                }
                // The second switch adds the format's own rows; a format with no case here still
                // gets the warning checkbox and spacer below.
                switch (format) {
                case SKC:
                    // Values and labels pair by position: 1 is Current System, 2 is Big Endian and
                    // 0 is Little Endian.
                    addRow("SKC Binary Output Format", new ChoiceOption(Constants.skcByteOrder, new int[] { 1, 2, 0 }, new String[] { "Current System",
                            "Big Endian", "Little Endian" }));
                    break;

                case CDX:
                    addRow("Combine Multiple Pages on Input", new CheckOption(Constants.cdxCombinePages, ""));
                    break;

                case MOL:
                    addRow("Bond Length Conversion", new RadioOption(Constants.molBondLengthConversion, "Standard Bond Length", "Current Bond Length"));
                    addRow("Force V3000 (Extended) Connection Table", new CheckOption(Constants.molForceV3000, ""));
                    addRow("Output Hydrogen Counts", new CheckOption(Constants.molOutputHydrogenCounts, ""));
                    break;

                case INCHI:
                    addRow("Include Auxiliary Information", new CheckOption(Constants.inchiIncludeAuxiliaryInfo, ""));
                    addRow("Include InChI Key", new CheckOption(Constants.inchiIncludeKey, ""));
                    break;

                case CML:
                    // Values pair with labels by position, 2 with 2D and 3 with 3D.
                    addRow("Output Dimension", new ChoiceOption(Constants.cmlOutputDimension, new int[] { 2, 3 }, new String[] { "2D", "3D" }));
                    addRow("Store Data in Arrays", new CheckOption(Constants.cmlStoreDataInArrays, ""));
                    break;

                case SMILES:
                    addRow("Output Aromaticity", new CheckOption(Constants.smilesOutputAromaticity, ""));
                    addRow("Output Stereochemistry", new CheckOption(Constants.smilesOutputStereochemistry, ""));
                    addRow("Kekulize Input", new CheckOption(Constants.smilesKekulizeInput, ""));
                    addRow("Infer Ambiguous Double Bonds on Input", new CheckOption(Constants.smilesInferDoubleBonds, ""));
                    addRow("Asterisk (*) as Query on Input", new CheckOption(Constants.smilesAsteriskAsQuery, ""));
                    break;

                case JCAMP:
                    addRow("Convert Hz to PPM", new CheckOption(Constants.jcampConvertHzToPpm, ""));
                    break;

                case PDB:
                    addRow("Read CONECT Records", new CheckOption(Constants.pdbReadConect, ""));
                    addRow("Deduce Covalent Bonds If None Found", new CheckOption(Constants.pdbDeduceBonds, ""));
                    addRow("Convert Coordinates to Pixels", new CheckOption(Constants.pdbConvertCoordinates, ""));
                    addRow("Output Higher Bond Orders (unofficial)", new CheckOption(Constants.pdbOutputHigherBondOrders, ""));
                    break;

                case XYZ:

                    addRow("Atom Identifier", new RadioOption(Constants.xyzAtomIdentifier, "Symbol", "Atomic Number"));
                    break;

                default:
                    break;
                }
                // Every format that reaches this point gets a checkbox bound to its own
                // compatibility warning setting, whatever its switch cases added.
                addRow("Warn about ChemDoodle Object Compatibility", new CheckOption(format.getCompatibilityWarning(), ""));
                // A row with an empty label and an empty JLabel adds spacing before the next
                // format's section.
                addRow("", new JLabel(""));
            }
        }
    }

    /**
     * Adds a section title made of the format's name and its upper-case extensions.
     */
    private void addFormatLabel(FileFormat2 format) {
        // For a descriptor named Foo with extensions abc and def, the title reads Foo followed by
        // (ABC, DEF) in small type, wrapped as HTML.
        StringBuilder builder = new StringBuilder("<html>");
        builder.append(format.getDescriptor().getName());
        builder.append(" <small>(");
        for (String extension : format.getDescriptor().getExtensions()) {
            builder.append(extension.toUpperCase());
            // The comma is skipped by comparing each extension's value with the array's last
            // element, so any entry equal to the last one also gets no separator.
            if (!extension.equals(format.getDescriptor().getExtensions()[format.getDescriptor().getExtensions().length - 1]))
                builder.append(", ");
        }
        builder.append(")</small></html>");
        addSection(builder.toString());
    }

    @Override
    public final void applyChanges() {}

}
