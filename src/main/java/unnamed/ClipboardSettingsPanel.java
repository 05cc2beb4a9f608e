/*
 * Builds the clipboard and image-output preferences page: formatted text types, chemical and image
 * clipboard types, image output defaults, rendering settings and performance. Some rows exist only
 * on Linux, Mac or Windows, depending on the Platform flags. Chemical-type check boxes registered
 * through addOption go into the options list, which applyChanges and restoreState walk along with
 * plainTextTypeOption. When EditState.isDefaultEditor() is false, applyChanges unchecks and
 * disables them, and restoreState re-enables them and removes the trial notice captured in the
 * constructor. PlainTextTypeListener sets the type chooser's enabled state from its check box, and
 * ImageRefreshListener refreshes image annotations when Image Scaling changes.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;

/***
 * A preferences panel for controlling clipboard, image output and rendering settings.
 */
public final class ClipboardSettingsPanel extends PreferencePage {
    
    /**
     * Reused for the Border Buffer, Scale and Resolution sliders; each slider is configured right
     * after it is created, before the next reassignment.
     */
    private NumericSliderPanel spinner;
    
    /**
     * Package-private so PlainTextTypeListener can set its enabled state from the check box.
     */
    ChoiceOption plainTextTypeBox;
    
    private ChoiceOption imageScalingBox;
    
    /**
     * Package-private for PlainTextTypeListener as well; applyChanges disables it and restoreState
     * re-enables it.
     */
    CheckOption plainTextTypeOption;
    
    /**
     * Holds only the check boxes passed through addOption: MOL, the Windows-only MDLCT and MDLSK,
     * SMILES, SLN, InChI and ROSDAL. The collage check box is not in it, so applyChanges leaves
     * that box as it is.
     */
    private final ArrayList<CheckOption> options = new ArrayList<>();
    
    /**
     * Null unless the trial notice was added, which happens only when isDefaultEditor() returns
     * false during construction.
     */
    private Component trialNotice;
    
    private final AppContext window;
    
    public ClipboardSettingsPanel(AppContext appContext) {
        this.window = appContext;
        addSection("Copy Settings");
        addSubsection("Formatted Text");
        addDescription("These settings define the formatted text (non-chemical) that is placed on "
                + "the system clipboard. "
                + "For instance, if you are copying a molecular formula, the formatting will be "
                + "preserved. "
                + "Many applications will automatically select a preferred type when pasting, so use the "
                + "<b>Paste Special...</b> function to manually select the correct object to paste if "
                + "the pasting application has that function. At least one should be selected, or no "
                + "text will be placed on the clipboard.");
        addRow("", new CheckOption(Constants.PLAIN_TEXT_FORMAT, "Plain Text (Unformatted)"));
        addRow("", new CheckOption(Constants.HTML_FORMAT, "Hyper Text Markup Language (HTML)"));
        addRow("", new CheckOption(Constants.RTF_FORMAT, "Rich Text Format (RTF)"));
        addSubsection("Chemical Data");
        addDescription("These settings define the chemical data that is placed on the system clipboard "
                + "for copying and dragging to other applications. Many applications will "
                + "automatically select a preferred type when pasting, so use the "
                + "<b>Paste Special...</b> function to manually select the correct object "
                + "to paste if the pasting application has that function.");
        // The red notice is shown under the same isDefaultEditor() test that applyChanges uses to
        // lock the chemical types.
        if (!EditState.isDefaultEditor()) {
            addDescription("<html><font color=\"#C10000\"><b>During the trial, "
                    + "only image data types can be pasted to the system clipboard. "
                    + "These images will contain watermarks, which will be removed upon activation."
                    + "</b></font></html>");
            // kept so the notice can be removed again in restoreState()
            trialNotice = getComponent(getComponentCount() - 1);
        }
        // The check box and chooser share one row. The chooser's values are the FileFormat2 info
        // names and its labels are listed in the same order, so "SMILES" pairs with the SMILES
        // name and "MDL MOLFile" with the MOL name.
        addPair(plainTextTypeOption = new CheckOption(Constants.PLAIN_TEXT_TYPE,
                "Plain Text Type:"), plainTextTypeBox = new ChoiceOption(
                Constants.PLAIN_TEXT_TYPE_CHOICE, new String[] { FileFormat2.SMILES.getInfo().getName(),
                        FileFormat2.SLN.getInfo().getName(), FileFormat2.INCHI.getInfo().getName(),
                        FileFormat2.ROSDAL.getInfo().getName(), FileFormat2.MOL.getInfo().getName() },
                new String[] { "SMILES", "SLN", "InChI", "ROSDAL", "MDL MOLFile" }));
        // Sets the chooser's starting enabled state from the check box, because the listener added
        // next only reacts to later actions.
        ComponentFactory.setEnabled(plainTextTypeBox, plainTextTypeOption.isChecked());
        plainTextTypeOption.addListener(new PlainTextTypeListener(this));
        addSeparator();
        addRow("Raster Image Types", new CheckOption(Constants.JAVA_IMAGE_FORMAT, "Java Image"));
        addNote("Most Compatible");
        addRow("", new CheckOption(Constants.PNG_FORMAT, "PNG"));
        // The 720dpi PNG row appears only on Linux and the OLE row only on Windows; the vector
        // type label depends on isMac.
        if (Platform.isLinux) {
            addRow("", new CheckOption(Constants.PNG_720_DPI_FORMAT, "PNG (720dpi)"));
            addNote("For Round-trip Editing in OpenOffice");
        }
        addRow("", new CheckOption(Constants.JPG_FORMAT, "JPG"));
        addRow("", new CheckOption(Constants.GIF_FORMAT, "GIF"));
        addRow("", new CheckOption(Constants.BMP_FORMAT, "BMP"));
        addNote("OpenOffice Compatible");
        addRow("", new CheckOption(Constants.TIFF_FORMAT, "TIFF"));
        addRow("", new CheckOption(Constants.PPM_FORMAT, "PPM"));
        addSeparator();
        addRow("Vector Image Types", new CheckOption(Constants.VECTOR_IMAGE_FORMAT,
                Platform.isMac ? "Macintosh Vector Pict" : "Windows Enhanced Metafile"));
        if (Platform.isWindows) {
            addNote("MS Office Compatible");
            addRow("", new CheckOption(Constants.OLE_OBJECT_FORMAT, "OLE Object"));
            addNote("Round-trip editing");
        }
        addRow("", new CheckOption(Constants.PDF_FORMAT, "Adobe PDF"));
        addNote("iWork, MS Office (on Mac) and Adobe Compatible");
        addRow("", new CheckOption(Constants.OPEN_DOCUMENT_GRAPHICS_FORMAT, "OpenDocument Graphics"));
        addNote("Specifically for OpenOffice");
        addRow("", new CheckOption(Constants.POSTSCRIPT_FORMAT, "Postscript"));
        addSeparator();
        // addOption returns its argument, so registering the box in options and adding its row
        // happen in one expression.
        addRow("Chemical Types", addOption(new CheckOption(Constants.MDL_MOL_FORMAT, "MDL MOLFile")));
        if (Platform.isWindows) {
            addRow("", addOption(new CheckOption(Constants.MDLCT_FORMAT, "MDLCT Clipboard Format")));
            addRow("", addOption(new CheckOption(Constants.MDLSK_FORMAT, "MDLSK Clipboard Format")));
        }
        addRow("", new CheckOption(Constants.CHEMDOODLE_COLLAGE_FORMAT, "ChemDoodle Collage"));
        addRow("", addOption(new CheckOption(Constants.SMILES_FORMAT, "Daylight SMILES")));
        addRow("", addOption(new CheckOption(Constants.SLN_FORMAT, "SYBYL Line Notation")));
        addRow("", addOption(new CheckOption(Constants.INCHI_FORMAT, "IUPAC InChI")));
        addRow("", addOption(new CheckOption(Constants.ROSDAL_FORMAT, "Beilstein ROSDAL")));
        addSection("Image Output Defaults");
        // setAllowZero(true) here applies to Border Buffer; the unit labels "x" and "dpi" below go
        // to the Scale and Resolution sliders after spinner is reassigned.
        addRow("Border Buffer", spinner = new NumericSliderPanel(Constants.BORDER_BUFFER, 0, 20, 5, "Small", "Large",
                1, null, false, false));
        spinner.setAllowZero(true);
        addSubsection("Bitmap");
        addRow("Scale", spinner = new NumericSliderPanel(Constants.BITMAP_SCALE, 0, 100, 10, "Small", "Large", 10,
                null, false, false));
        spinner.setUnitLabel("x");
        addRow("Resolution", spinner = new NumericSliderPanel(Constants.RESOLUTION, 0, 2000, 100, "Small", "Large", 1,
                null, false, false));
        spinner.setUnitLabel("dpi");
        addRow("Transparency", new CheckOption(Constants.TRANSPARENCY, ""));
        addSubsection("Vector");
        addRow("Text as Shapes", new CheckOption(Constants.TEXT_AS_SHAPES, ""));
        addSection("Document Rendering");
        addDescription("Do not change these values if you are satisfied with the look of your figures!");
        addRow("Enable Anti-Aliasing", new CheckOption(appContext, Constants.ANTI_ALIASING, ""));
        addRow("Enable Font Fractional Metrics", new CheckOption(appContext,
                Constants.FONT_FRACTIONAL_METRICS, ""));
        addNote("Turn this off if you are having trouble seeing text at 100% scale. Keep in mind turning this off "
                + "may cause inconsistencies with output (printed, images)! <strong>DO NOT</strong> change this "
                + "setting, unless you only need to improve readability at 100% scale for the screen only.");
        addRow("Enable Dithering", new CheckOption(appContext, Constants.DITHERING, ""));
        addRow("Rendering Algorithm", new RadioOption(appContext, Constants.RENDERING_ALGORITHM, "Quality",
                "Speed"));
        addRow("Alpha Interpolation Algorithm", new RadioOption(appContext,
                Constants.ALPHA_INTERPOLATION_ALGORITHM, "Quality", "Speed"));
        addRow("Color Rendering Algorithm", new RadioOption(appContext, Constants.COLOR_RENDERING_ALGORITHM,
                "Quality", "Speed"));
        // Values 0, 1 and 2 pair with Pure, Best Compromise and Normalize; Image Scaling below
        // pairs 0 to 3 with its four labels the same way.
        addRow("Stroke Control", new ChoiceOption(appContext, Constants.STROKE_CONTROL, 
                new int[] { 0, 1, 2 }, new String[] { "Pure", "Best Compromise",
                        "Normalize" }));
        // Kept in a field so the refresh listener can be attached at the end of the constructor.
        addRow("Image Scaling", imageScalingBox = new ChoiceOption(appContext, Constants.IMAGE_SCALING,
                new int[] { 0, 1, 2, 3 }, new String[] { "Nearest-Neighbor",
                        "Bilinear", "Bicubic", "Progressive Bilinear" }));
        addSection("Performance");
        addRow("Advanced Hardware Acceleration", new CheckOption(appContext, Constants.HARDWARE_ACCELERATION, ""));
        addNote("This enables full hardware acceleration to speed up rendering. You will need a decent graphics "
                + "card to benefit from this option. Keep in mind that this may make performance worse or cause "
                + "crashes if the graphics card is incompatible. But if ChemDoodle is running slow for you, give "
                + "this option a try. You will need to restart ChemDoodle for changes to this option to take "
                + "effect.");
        // When the Image Scaling choice fires, ImageRefreshListener refreshes every ImageCanvas
        // annotation in the current document.
        imageScalingBox.addListener(new ImageRefreshListener(this, appContext));
    }
    
    /**
     * Adds the option to options and returns it unchanged, so it can wrap a constructor call
     * inline.
     */
    private CheckOption addOption(CheckOption option) {
        options.add(option);
        return option;
    }
    
    /**
     * Acts only when isDefaultEditor() is false: the plain text type box and every registered
     * chemical type box are unchecked and disabled. In the default editor it does nothing.
     */
    @Override
    public final void applyChanges() {
        if (!EditState.isDefaultEditor()) {
            plainTextTypeOption.setChecked(false);
            ComponentFactory.setEnabled(plainTextTypeOption, false);
            for (CheckOption option : options) {
                option.setChecked(false);
                ComponentFactory.setEnabled(option, false);
            }
        }
    }
    
    /**
     * Re-enables the same boxes that applyChanges disabled but does not tick them again; it also
     * removes the trial notice if one was added.
     */
    public final void restoreState() {
        ComponentFactory.setEnabled(plainTextTypeOption, true);
        for (CheckOption option : options) {
            ComponentFactory.setEnabled(option, true);
        }
        // trialNotice is null when no notice was added, so there is nothing to remove.
        if (trialNotice != null) {
            remove(trialNotice);
        }
    }
    
}
