/*
 * Shows a non-modal, resizable dialog for picking bio art: a white column of category toggle
 * buttons on the left, a scroll pane in the center holding the art items of the chosen category, a
 * hint label on top and a Close row below. The static init fills four category lists, and the
 * constructor passes each list with its icon name to addCategoryButton. That method wraps the
 * items in a panel, wires a BioArtTabListener to swap that panel into the center, and shows the
 * first category's panel at once. Closing by button or by window restores the line tool and the
 * default toolbar selection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * The <code>BioArtDialog</code> is responsible for everything that happens in
 * the Bio Art section in the programs.
 */
public final class BioArtDialog extends ModalDialog {

    static final Lock helper = new Lock();
    /**
     * The ArtItem that is currently selected.
     */
    static ArtItem selectedArt;
    /**
     * The content view component of the <code>BioArtDialog</code>.
     */
    Component currentView;

    /**
     * Method <code>addCategoryButton</code> adds a specific button for a
     * category of structures.
     */
    private void addCategoryButton(JPanel panel, String imageName, String title, ArrayList array, ButtonGroup group) {
        // Holds this category's items; the same panel is what BioArtTabListener later wraps in a
        // scroll pane when its button is pressed.
        JPanel wrapped = new JPanel(new WrapLayout());
        // The raw list is cast element by element to ArtItem; each item is added to the panel and
        // given the app context before its selected flag is set.
        for (ArtItem item : (ArrayList<ArtItem>) array) {
            wrapped.add(item);
            item.setApp(app);
            // An item is marked selected only when its image name equals the one the clipart tool
            // currently holds, so reopening the dialog marks the tool's current image.
            item.selected = item.imageName.equals(app.getToolManager().getClipartTool().getImageName());
        }
        ComponentFactory.applyPlatformStyle(wrapped);
        // The icon is loaded from the class path by category name; for example imageName "organs"
        // gives /materials/images/panels/bioart/organs.png.
        JToggleButton button = new JToggleButton(new ImageIcon(BioArtDialog.class.getResource("/materials/images/panels/bioart/" + imageName
                + ".png")));
        group.add(button);
        button.setPreferredSize(new Dimension(70, 45));
        button.setFocusable(false);
        // Each button gets its own ToggleButtonUI, which carries the category title set through
        // setLabel before the delegate is installed.
        ToggleButtonUI uiDelegate = new ToggleButtonUI();
        uiDelegate.setLabel(title);
        button.setUI(uiDelegate);
        // On Linux the button's border and background are set to null; other platforms keep the
        // defaults.
        if (Platform.isLinux) {
            button.setBorder(null);
            button.setBackground(null);
        }
        // A one-space text with centered horizontal and bottom vertical position puts the text
        // area under the icon, while the title itself travels with the UI delegate.
        button.setText(" ");
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setFont(button.getFont().deriveFont(10.0F));
        if (getComponentCount() == 0)
            button.setSelected(true);
        // The dialog is passed twice: once as the BioArtDialog whose currentView the listener
        // replaces, and once as the ModalDialog it removes and adds components on.
        button.addActionListener(new BioArtTabListener(this, wrapped, this));
        // Only the first button added to the column sees an empty panel, so the first category,
        // animals in the constructor's order, starts selected and its items show without a click.
        if (panel.getComponentCount() == 0) {
            button.setSelected(true);
            // currentView keeps the scroll pane rather than the wrapped panel, so a later category
            // switch knows which component to remove from the dialog.
            currentView = new ScrollPane(wrapped);
            ((ScrollPane) currentView).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            ((ScrollPane) currentView).setBorder(null);
            add(currentView, BorderLayout.CENTER);
            if (Platform.isLinux)
                ComponentFactory.applyPlatformStyle(currentView);
        }
        panel.add(button);
        // Every category's panel is kept in categoryPanels in the same order as the buttons are
        // added.
        categoryPanels.add(wrapped);
    }

    /**
     * The panels of all categories.
     */
    private final ArrayList categoryPanels = new ArrayList();
    /**
     * The constructor runs init only while this list is empty.
     */
    protected static final ArrayList allArt = new ArrayList();
    /**
     * The art items of the animals category.
     */
    private static ArrayList animalArt = new ArrayList();
    /**
     * The art items of the diagrams category.
     */
    private static ArrayList diagramArt = new ArrayList();
    /**
     * The art items of the organelles category.
     */
    private static ArrayList organelleArt = new ArrayList();
    /**
     * The art items of the organs category.
     */
    private static ArrayList organArt = new ArrayList();
    /**
     * The application context. This is needed to reach other internal objects.
     */
    private final AppContext app;

    /**
     * Creates the bio art items of all categories.
     */
    public static void init() {
        // animals
        new ArtItem("beagle", "Dog", animalArt);
        new ArtItem("cat", "Cat", animalArt);
        new ArtItem("gorilla", "Gorilla", animalArt);
        new ArtItem("guinea_pig", "Guinea Pig", animalArt);
        new ArtItem("hamster", "Hamster", animalArt);
        new ArtItem("monkey", "Monkey", animalArt);
        new ArtItem("mouse", "Mouse", animalArt);
        new ArtItem("pig", "Pig", animalArt);
        new ArtItem("rabbit", "Rabbit", animalArt);
        new ArtItem("sheep", "Sheep", animalArt);
        // diagrams
        new ArtItem("ear", "Ear", diagramArt);
        new ArtItem("eye", "Eye", diagramArt);
        new ArtItem("mouth", "Mouth", diagramArt);
        new ArtItem("nose", "Nose", diagramArt);
        new ArtItem("phospholipid_bilayers", "Lipid Bilayer", diagramArt);
        new ArtItem("transmembrane_receptor_01_closed", "Trans- membrane Receptor (Closed)", diagramArt);
        new ArtItem("transmembrane_receptor_01_open", "Trans- membrane Receptor (Open)", diagramArt);
        new ArtItem("transmembrane_receptors_02_closed", "Trans- membrane Receptors (Closed)", diagramArt);
        new ArtItem("transmembrane_receptors_02_open", "Trans- membrane Receptors (Open)", diagramArt);
        new ArtItem("transporter_open", "Transporter (Open)", diagramArt);
        new ArtItem("transporter_closed", "Transporter (Closed)", diagramArt);
        // From here items go to organelleArt, which holds whole cells as well as cell parts; each
        // constructor call receives the list of its category, and addCategoryButton later shows
        // each list's items in a panel.
        new ArtItem("animal_cell_blank", "Cell (Animal)", organelleArt);
        new ArtItem("plant_cell_blank", "Cell (Plant)", organelleArt);
        new ArtItem("amoeba_blank", "Cell (Amoeba)", organelleArt);
        new ArtItem("bone_cell_blank_01", "Cell (Bone 1)", organelleArt);
        new ArtItem("bone_cell_blank_02", "Cell (Bone 2)", organelleArt);
        new ArtItem("bone_cell_blank_03", "Cell (Bone 3)", organelleArt);
        new ArtItem("bone_cell_blank_04", "Cell (Bone 4)", organelleArt);
        new ArtItem("protozoa_blank_01", "Cell (Protozoa 1)", organelleArt);
        new ArtItem("protozoa_blank_02", "Cell (Protozoa 2)", organelleArt);
        new ArtItem("protozoa_blank_03", "Cell (Protozoa 3)", organelleArt);
        new ArtItem("protozoa_blank_04", "Cell (Protozoa 4)", organelleArt);
        new ArtItem("mast_cell", "Mast Cell", organelleArt);
        new ArtItem("neuron", "Neuron", organelleArt);
        new ArtItem("red_blood_cell", "Red Blood Cell", organelleArt);
        new ArtItem("stem_cell", "Stem Cell", organelleArt);
        new ArtItem("virus", "Virus", organelleArt);
        new ArtItem("virus_cross_section", "Virus Cross Section", organelleArt);
        new ArtItem("white_blood_cell", "White Blood Cell", organelleArt);
        new ArtItem("adipocyte", "Adipocyte", organelleArt);
        new ArtItem("amyloplast_starch_grain", "Amyloplast Starch Grain", organelleArt);
        new ArtItem("antibodies", "Antibody", organelleArt);
        new ArtItem("bacteriophage", "Bacteriophage", organelleArt);
        new ArtItem("blastocyst", "Blastocyst", organelleArt);
        new ArtItem("centriole_end_view", "Centriole (End)", organelleArt);
        new ArtItem("centriole_side_view", "Centriole (Side)", organelleArt);
        new ArtItem("contractile_vacuole_01", "Contractile Vacuole (Contracted 1)", organelleArt);
        new ArtItem("contractile_vacuole_02", "Contractile Vacuole (Contracted 2)", organelleArt);
        new ArtItem("contractile_vacuole_03", "Contractile Vacuole (Expanded 1)", organelleArt);
        new ArtItem("contractile_vacuole_04", "Contractile Vacuole (Expanded 2)", organelleArt);
        new ArtItem("cyclodextrin", "Cyclodextrin", organelleArt);
        new ArtItem("cytoskeletal_filament", "Cytoskeletal Filament", organelleArt);
        new ArtItem("double_helix_dna", "DNA Segment", organelleArt);
        new ArtItem("single_stranded_helix", "DNA Segment Single Strand", organelleArt);
        new ArtItem("druse_crystal", "Druse Crystal", organelleArt);
        new ArtItem("golgi_apparatus", "Golgi Apparatus", organelleArt);
        new ArtItem("gullet", "Gullet", organelleArt);
        new ArtItem("large_chromosome_1", "Chromosome Pair 1", organelleArt);
        new ArtItem("large_chromosome_2", "Chromosome Pair 2", organelleArt);
        new ArtItem("small_chromosome_1", "Chromosome Pair 3", organelleArt);
        new ArtItem("small_chromosome_2", "Chromosome Pair 4", organelleArt);
        new ArtItem("large_rough_endoplasmic_reticulum", "Rough Endoplasmic Reticulum (Large)", organelleArt);
        new ArtItem("small_rough_endoplasmic_reticulum", "Rough Endoplasmic Reticulum (Small)", organelleArt);
        new ArtItem("large_smooth_endoplasmic_reticulum", "Smooth Endoplasmic Reticulum (Large)", organelleArt);
        new ArtItem("small_smooth_endoplasmic_reticulum", "Smooth Endoplasmic Reticulum (Small)", organelleArt);
        new ArtItem("lymphocyte", "Lymphocyte", organelleArt);
        new ArtItem("lysosome", "Lysosome", organelleArt);
        new ArtItem("micro_tubule_end_view", "Microtubule (End)", organelleArt);
        new ArtItem("micro_tubule_side_view", "Microtubule (Side)", organelleArt);
        new ArtItem("mitochondria", "Mitochondria", organelleArt);
        new ArtItem("neutrophil", "Neutrophil", organelleArt);
        new ArtItem("nucleus_large", "Nucleus (Large)", organelleArt);
        new ArtItem("nucleus_small", "Nucleus (Medium)", organelleArt);
        new ArtItem("small_nucleus", "Nucleus (Small)", organelleArt);
        new ArtItem("bone_cell_nucleus", "Nucleus (Bone Cell)", organelleArt);
        new ArtItem("ovum", "Ovum", organelleArt);
        new ArtItem("ovum_cross_section", "Ovum (Cross Section)", organelleArt);
        new ArtItem("sperm", "Sperm", organelleArt);
        new ArtItem("sperm_cross_section", "Sperm (Cross Section)", organelleArt);
        new ArtItem("peroxiome", "Peroxiome", organelleArt);
        new ArtItem("raphide_crystal", "Raphide Crystal", organelleArt);
        new ArtItem("ribosome", "Ribosome", organelleArt);
        new ArtItem("large_central_vacuole", "Vacuole (Large)", organelleArt);
        new ArtItem("small_vaccuole", "Vacuole (Medium)", organelleArt);
        new ArtItem("smaller_food_vacuole", "Vacuole (Small)", organelleArt);
        new ArtItem("smallest_food_vacuole", "Vacuole (Tiny)", organelleArt);
        // The last group goes to organArt, starting with the two body silhouettes.
        new ArtItem("man_blank", "Male Silhouette", organArt);
        new ArtItem("woman_blank", "Female Silhouette", organArt);
        new ArtItem("adrenal_glands", "Adrenal Glands", organArt);
        new ArtItem("bladder", "Bladder", organArt);
        new ArtItem("brain", "Brain", organArt);
        new ArtItem("esophagus", "Esophagus", organArt);
        new ArtItem("gall_bladder", "Gall Bladder", organArt);
        new ArtItem("heart", "Heart", organArt);
        new ArtItem("large_intestine", "Large Intestine", organArt);
        new ArtItem("small_intestine", "Small Intestine", organArt);
        new ArtItem("kidneys", "Kidneys", organArt);
        new ArtItem("liver", "Liver", organArt);
        new ArtItem("lungs", "Lungs", organArt);
        new ArtItem("pancreas", "Pancreas", organArt);
        new ArtItem("spleen", "Spleen", organArt);
        new ArtItem("stomach", "Stomach", organArt);
        new ArtItem("thyroid_gland", "Thyroid Gland", organArt);
        new ArtItem("trachaea", "Trachaea", organArt);
        new ArtItem("uterus", "Uterus", organArt);
        new ArtItem("veriform_appendix", "Veriform Appendix", organArt);
    }

    /**
     * The constructor of the <code>BioArtDialog</code> does the interface
     * building and shows the dialog.
     */
    public BioArtDialog(AppContext app) {
        // The dialog is owned by the application's main frame and titled BioArt.
        super(app.getGui().getFrame(), "BioArt");
        this.app = app;
        // The items are made once, when the first dialog opens.
        if (allArt.isEmpty())
            init();
        // Non-modal, so the main window still takes input while the dialog is open.
        setModal(false);
        setResizable(true);
        JComponent panel = getContentPanel();
        JLabel label = new JLabel("<html>Hold down the <em>shift</em> key when placing to flip.</html>");
        label.setBorder(BorderFactory.createEmptyBorder(5, 85, 5, 5));
        panel.add(label, BorderLayout.NORTH);
        // The category column draws a dark gray line on its top and right edges through
        // EdgeLinePanelBio.
        final JPanel categoryPanel = new EdgeLinePanelBio(this, new GridLayoutPlus(5, 1));
        categoryPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
        categoryPanel.setBackground(Color.WHITE);
        add(categoryPanel, BorderLayout.WEST);
        // One ButtonGroup shared by all category buttons keeps at most one of them selected.
        ButtonGroup buttonGroup = new ButtonGroup();
        // The call order sets the order of buttons in the column and makes animals the category
        // shown first.
        addCategoryButton(categoryPanel, "animals", "Animals", animalArt, buttonGroup);
        addCategoryButton(categoryPanel, "diagrams", "Diagrams", diagramArt, buttonGroup);
        addCategoryButton(categoryPanel, "organelles", "Organelles", organelleArt, buttonGroup);
        addCategoryButton(categoryPanel, "organs", "Organs", organArt, buttonGroup);
        JButton button = new JButton("Close");
        // The Close button disposes the dialog and then restores the line tool through
        // restoreSelection.
        button.addActionListener(new DialogCloseListener(this, this));
        panel.add(ComponentFactory.createButtonRow(new Component[] { button }, new Component[] { new JLabel("<html><small>Copyright &copy; 2011-"
                + Calendar.getInstance().get(Calendar.YEAR) + " Example Software Co. All rights reserved.</small></html>") }), BorderLayout.SOUTH);
        setPreferredSize(new Dimension(430, 440));
        setVisible(true);
        // The white background set above is painted only once the column is opaque, which is
        // switched on after the dialog is already visible.
        categoryPanel.setOpaque(true);
    }

    /**
     * Restores the drawing mode and selects its toolbar button.
     */
    final void restoreSelection() {
        // Shared by the Close button listener and windowClosing, so both ways of closing leave the
        // line tool active with the default toolbar button selected.
        app.getToolManager().setActiveTool(app.getToolManager().getLineTool());
        app.getToolBars().selectDefault();
    }

    /**
     * Restores the drawing mode when the dialog closes.
     * 
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        restoreSelection();
    }

    /**
     * Reselects the current art item if one is stored.
     */
    public static void reselectCurrent() {
        // Nothing happens when no art item is stored; otherwise the stored item's mouseReleased
        // runs with null in place of a mouse event.
        if (selectedArt != null)
            selectedArt.mouseReleased(null);
    }

}
