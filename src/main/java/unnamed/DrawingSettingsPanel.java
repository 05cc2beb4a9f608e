/*
 * Builds the drawing preferences page: drawing controls, appearance, decorations, file chooser
 * settings and other options, added with the inherited row helpers in the order listed. Three
 * controls get listeners that act at once: Include Previews updates the file choosers, Ruler Mode
 * repaints the rulers, and Document Alignment rebuilds the page layout. The font family box gets
 * no Constants key. Its selection is read from Constants.APPLICATION_FONT_FAMILY.value, written
 * back by FontFamilyPopupListener when its popup closes, and read again in applyChanges.
 */
package unnamed;

/***
 * A preferences panel for drawing preferences.
 */
public final class DrawingSettingsPanel extends PreferencePage {
    
    /**
     * Kept so FileChooserListener can be attached once the row has been added.
     */
    private CheckOption includePreviews;
    
    /**
     * Package-private because FontFamilyPopupListener reads the selected family from it.
     */
    final FontComboBox fontFamilyBox = new FontComboBox();
    
    public DrawingSettingsPanel(AppContext appContext) {
        addSection("Drawing Controls");
        addRow("Drawing Mode", new RadioOption(Constants.DRAWING_MODE, "Quick", "Control"));
        // Values 10, 30 and 60 pair with Small, Medium and Large.
        addRow("Optimize Zone Size", new ChoiceOption(Constants.OPTIMIZE_ZONE_SIZE, new int[] { 10, 30, 60 },
                new String[] { "Small", "Medium", "Large" }));
        addRow("Hover Distance", 
                new NumericSliderPanel(Constants.HOVER_DISTANCE, 0, 50, 10, "Close", "Far", 1, null, false, false));
        // 0 pairs with None, 5 with 5px and 10 with 10px.
        addRow("Snap to Grid", new ChoiceOption(Constants.SNAP_TO_GRID, new int[] { 0, 5, 10 }, new String[] {
                "None", "5px", "10px" }));
        addRow("Single Bond Behavior", new RadioOption(Constants.SINGLE_BOND_BEHAVIOR, "Overrides Bond Orders",
                "Increments Bond Orders"));
        addRow("Increment Past Triple", new CheckOption(Constants.INCREMENT_PAST_TRIPLE, ""));
        addRow("Delete Bond Behavior", new RadioOption(Constants.DELETE_BOND_BEHAVIOR, "Removes Bond",
                "Decrements Bond Orders"));
        addRow("Auto-connect Rings and Templates", new CheckOption(Constants.AUTO_CONNECT_RINGS, ""));
        addRow("Fix Bond Lengths", new CheckOption(Constants.FIX_BOND_LENGTHS, ""));
        addNote("Alternate with the <i>Shift</i> key");
        addRow("Fix Bond Angles", new CheckOption(Constants.FIX_BOND_ANGLES, ""));
        addNote("Alternate with the <i>Alt</i> key");
        addRow("Require Starting Atom", new CheckOption(Constants.REQUIRE_STARTING_ATOM, ""));
        addRow("Rotate Atom Text with Structures", new CheckOption(Constants.ROTATE_ATOM_TEXT, ""));
        addRow("Bonds are Focusable", new CheckOption(Constants.BONDS_FOCUSABLE, ""));
        addRow("3D Rotation Mode", new RadioOption(Constants.ROTATION_MODE_3D, "Quaternions", "X and Y axis"));
        addSection("Appearance & Accessibility");
        addDescription("You must restart ChemDoodle for these changes to take full effect.");
        NumericSliderPanel interfaceScale;
        addRow("Interface Scale", interfaceScale = new NumericSliderPanel(Constants.INTERFACE_SCALE, 10, 20, 5,
                "Normal", "Enlarged", 10, null, false, false));
        interfaceScale.setUnitLabel("x");
        addNote("Change the interface scale to better suit high DPI devices like the Windows Surface Pro "
                + "or if you have trouble seeing the interface.");
        addRow("Place recently opened files in a discrete menu", new CheckOption(appContext,
                Constants.RECENT_FILES_MENU, ""));
        // Selects the stored family by its position in getFontFamilies(); a family missing from
        // that list gives indexOf -1, which is passed to setSelectedIndex unchanged.
        fontFamilyBox.setSelectedIndex(FontComboBox.getFontFamilies().indexOf(
                Constants.APPLICATION_FONT_FAMILY.value));
        // When the popup closes, the listener writes the selected family back to
        // APPLICATION_FONT_FAMILY.value.
        fontFamilyBox.addPopupMenuListener(new FontFamilyPopupListener(this));
        addRow("Application Font Family", fontFamilyBox);
        NumericSliderPanel applicationFontSize = new NumericSliderPanel(Constants.APPLICATION_FONT_SIZE, 0, 50,
                10, "Small", "Large", 1, null, false, false);
        applicationFontSize.setAllowZero(false);
        addRow("Application Font Size", applicationFontSize);
        addRow("Application Color", new ColorChooser(appContext, Constants.APPLICATION_COLOR));
        addNote("Choose a pale color for best results.");
        addRow("Highlight Color", new ColorChooser(appContext, Constants.HIGHLIGHT_COLOR));
        addRow("Selected Color", new ColorChooser(appContext, Constants.SELECTED_COLOR));
        addRow("Lasso Color", new ColorChooser(appContext, Constants.LASSO_COLOR));
        addRow("Preview Color", new ColorChooser(appContext, Constants.PREVIEW_COLOR));
        addRow("Error Color", new ColorChooser(appContext, Constants.ERROR_COLOR));
        addSection("Decorations");
        addDescription("Selecting these options may slow performace");
        addRow("Show Unfixed Drawing Measurements", new CheckOption(Constants.SHOW_UNFIXED_MEASUREMENTS, ""));
        addRow("Show Transform Measurements", new CheckOption(Constants.SHOW_TRANSFORM_MEASUREMENTS, ""));
        addRow("View Crawling Ants Effect When Lassoing", new CheckOption(Constants.CRAWLING_ANTS_EFFECT, ""));
        addRow("View Shimmer Effect on Button Hover", new CheckOption(Constants.SHIMMER_EFFECT, ""));
        addRow("View Mouse Position on Rulers", new CheckOption(Constants.MOUSE_POSITION_ON_RULERS, ""));
        addRow("View Selection Bounds on Rulers", new CheckOption(Constants.SELECTION_BOUNDS_ON_RULERS, ""));
        addRow("Render Page Shadows", new CheckOption(Constants.PAGE_SHADOWS, ""));
        addSection("Filechooser Settings");
        addRow("Unified Filechooser Memory", new CheckOption(Constants.UNIFIED_FILECHOOSER_MEMORY, ""));
        addNote("All filechoosers within ChemDoodle will share the last visited location. Otherwise, "
                + "each filechooser type (chemical, image, etc.) will remember its last visited "
                + "location individually.");
        addRow("Include Previews in Filechooser", includePreviews = new CheckOption(Constants.INCLUDE_PREVIEWS,
                ""));
        // Toggling the box makes FileChooserListener update the file choosers' accessory right
        // away.
        includePreviews.addListener(new FileChooserListener(this, appContext));
        addSection("Other Settings");
        RadioOption rulerMode;
        addRow("Ruler Mode", rulerMode = new RadioOption(Constants.RULER_MODE, "Metric (cm)", "US (inch)"));
        // Switching between metric and US repaints both rulers through RulerModeListener.
        rulerMode.addListener(new RulerModeListener(this, appContext));
        ChoiceOption documentAlignment;
        // -1 pairs with Left and 0 with Center; on change, the listener rebuilds and revalidates
        // the page layout.
        addRow("Document Alignment", documentAlignment = new ChoiceOption(Constants.DOCUMENT_ALIGNMENT,
                new int[] { -1, 0 }, new String[] { "Left", "Center" }));
        documentAlignment.addListener(new DocumentAlignListener(this, appContext));
        addRow("Hide Dialogs on Switching Applications", new CheckOption(Constants.HIDE_DIALOGS, ""));
        addRow("Widgets Update with Latest Drawing", new CheckOption(Constants.WIDGETS_UPDATE, ""));
        addNote("The <b>Properties</b> and <b>Elemental Analysis</b> widgets will update with the last modified "
                + "molecule if no content is selected.");
    }
    
    /**
     * Reselects the family held in APPLICATION_FONT_FAMILY.value with the same lookup as the
     * constructor, so the box shows the stored family again.
     */
    @Override
    public final void applyChanges() {
        fontFamilyBox.setSelectedIndex(FontComboBox.getFontFamilies().indexOf(
                Constants.APPLICATION_FONT_FAMILY.value));
    }
    
}
