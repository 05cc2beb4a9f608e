/*
 * Builds the calculation preferences page by calling the inherited section, subsection,
 * description, row and note helpers in the order the settings are listed. The IUPAC naming options
 * come first and sit in their own two-column GridBagLayout panel. One GridConstraints object is
 * the starting cell, and each later cell comes from its nextRow or nextColumn; the cell's anchor
 * is set before the component is added with it. The finished panel is added as a single component,
 * followed by rows for resolution, formula, TPSA, performance and tool settings, each control tied
 * to a Constants key. applyChanges has an empty body.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/***
 * A preferences panel for controlling calculation settings.
 */
public final class CalculationSettingsPanel extends PreferencePage {
    
    /**
     * Holds the NumericSliderPanel created most recently. It is reassigned for the Resolution
     * slider and then for the Radius Multiplier slider, so each can be configured right after
     * addRow receives it, and it ends up referring to the Radius Multiplier slider.
     */
    private NumericSliderPanel spinner;
    
    /**
     * Only the check boxes and the radio option receive appContext; the two ChoiceOption rows are
     * built from a key and two arrays alone.
     */
    public CalculationSettingsPanel(AppContext appContext) {
        addSection("Calculations/Descriptors");
        addSubsection("IUPAC Naming");
        addDescription("ChemDoodle's <strong>Traditional</strong> IUPAC naming algorithms can be customized "
                + "by these settings. Note that <strong>Preferred</strong> IUPAC names are definitive and are "
                + "not affected by these settings.");
        // naming options in two columns, with centered headings above each group
        JPanel panel = new JPanel(new GridBagLayout());
        // Base cell of the grid: it is used directly for the first heading, and every later cell
        // is taken from it with nextRow or nextColumn rather than built by hand.
        GridConstraints constraints = new GridConstraints();
        // Reused for each derived cell; its anchor is set every time because headings are centred
        // while options start at the line start.
        GridConstraints cell;
        constraints.anchor = GridBagConstraints.CENTER;
        // JLabel treats text that begins with <html> as HTML, so the <u> tags underline the
        // heading; the left and right headings come in pairs, like this one and Functional Groups.
        panel.add(new JLabel("<html><u>Base Nucleus</u></html>"), constraints);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Functional Groups</u></html>"), cell);
        // From here each pair of calls fills one row: nextRow for the left column, then nextColumn
        // for the right. Each option therefore falls under the heading above it on its side, e.g.
        // Favor Largest Base Nucleus under Base Nucleus and Use Method A under Functional Groups.
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.FAVOR_LARGEST_BASE_NUCLEUS,
                "Favor Largest Base Nucleus"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.METHOD_A_FOR_FUNCTIONAL_GROUPS,
                "Use Method A for Functional Groups"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.PICK_RINGS_OVER_CHAINS,
                "Pick Rings over Chains for Base Nucleus"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.SEPARATE_MAIN_FUNCTIONAL_GROUP,
                "Separate Main Functional Group for Method A"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.AMINE_BASE_NUCLEUS,
                "Use Amine as Base Nucleus for Simple Cases"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.FORCE_FUNCTIONAL_SUBSTITUENTS,
                "Force All Functional Groups as Substituents"), cell);
        cell = constraints.nextRow();
        // A new pair of headings restarts the two-column pattern, with Locants on the left and
        // Punctuation on the right.
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Locants</u></html>"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Punctuation</u></html>"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.INCLUDE_OBVIOUS_LOCANTS,
                "Include Obvious Locants"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.CAPITALIZE_FIRST_CHARACTER,
                "Capitalize First Character"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.PLACE_FIRST_SUFFIX_LOCANT,
                "Place First Suffix Locant Before Chain Name"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.ONLY_PARENTHESIS,
                "Only use Parenthesis for Substitutions"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Benzenes</u></html>"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Templates</u></html>"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.ORTHO_META_PARA,
                "Use Ortho/Meta/Para"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.TEMPLATE_OVERRIDES,
                "Use Template Overrides"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.BENZENE_EXCEPTIONS,
                "Use Benzene Exceptions"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.NON_SYSTEMATIC_NAMES,
                "Use Non-systematic Names"), cell);
        cell = constraints.nextRow();
        // REMAINDER makes this heading fill the rest of its row, so Rings and Ring Blocks is
        // centred across both columns instead of sitting in the left one. The options under it
        // still alternate left and right, although both columns belong to this one group.
        cell.gridwidth = GridBagConstraints.REMAINDER;
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Rings and Ring Blocks</u></html>"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.MERGE_RING_ASSEMBLIES,
                "Merge Ring Assemblies"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.POLYACENE_NAMES,
                "Use Polyacene Names"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.FULL_NAMES_RING_ASSEMBLIES,
                "Use Full Names for Ring Assemblies"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.POLYAPHENE_NAMES,
                "Use Polyaphene Names"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.ANNULENE_NAMES,
                "Use Annulene Names"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.POLYALENE_NAMES,
                "Use Polyalene Names"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.HANTZSCH_WIDMAN_SYSTEM,
                "Use the Hantzsch/Widman System"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.POLYPHENYLENE_NAMES,
                "Use Polyphenylene Names"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.HANTZSCH_ENDING_E,
                "Force ending 'e' in Hantzsch/Widman Names"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.POLYNAPHTHYLENE_NAMES,
                "Use Polynaphthylene Names"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.HANTZSCH_1979_RULES,
                "Use 1979 Hantzsch/Widman Rules"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.POLYHELICENE_NAMES,
                "Use Polyhelicene Names"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.HYDRIDE_NAMES,
                "Use Hydride Names for Fully Substituted Rings"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.BENZO_FUSING,
                "Use Benzo Fusing"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.NITRO_KETONE_COLLAPSE,
                "Collapse Nitro-Ketone Ring Names"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.MERGE_SUBSPIROS,
                "Merge Subspiros"), cell);
        cell = constraints.nextRow();
        // Stereochemistry and Other headings; the left column under them gets a single option
        // while the right column gets four.
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Stereochemistry</u></html>"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.CENTER;
        panel.add(new JLabel("<html><u>Other</u></html>"), cell);
        cell = constraints.nextRow();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.DOUBLE_BOND_STEREOCHEMISTRY,
                "Include Double Bond Stereochemistry"), cell);
        cell = constraints.nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.APPEND_WARNINGS,
                "Append Warnings"), cell);
        // Chaining nextRow().nextColumn() puts the option in the right column of a new row and
        // leaves the left cell empty, since Stereochemistry has no more options. The two rows
        // below repeat this for bis nomenclature and radical chain contraction.
        cell = constraints.nextRow().nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.PER_NOMENCLATURE,
                "Use \"per\" Nomenclature"), cell);
        cell = constraints.nextRow().nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.BIS_NOMENCLATURE,
                "Use \"bis\" Nomenclature"), cell);
        cell = constraints.nextRow().nextColumn();
        cell.anchor = GridBagConstraints.LINE_START;
        panel.add(new CheckOption(appContext, Constants.RADICAL_CHAIN_CONTRACTION,
                "Contract Radical Chain Names"), cell);
        // The grid is added once every cell is filled and before the Calculations subsection
        // starts, so it appears directly under the IUPAC Naming description.
        addComponent(panel);
        addSubsection("Calculations");
        // Assigned to spinner inline, so the setAllowZero(true) and setUnitLabel("Decimals") calls
        // that follow act on this Resolution slider before spinner is reused.
        addRow("Resolution", spinner = new NumericSliderPanel(Constants.CALCULATION_RESOLUTION, 0, 5, 1,
                "Less", "More", 1, null, false, false));
        spinner.setAllowZero(true);
        spinner.setUnitLabel("Decimals");
        addSubsection("Molecular/Empirical Formula");
        // The row label carries the text, so the check box itself gets an empty label; the TPSA,
        // performance and cleaning check boxes below follow the same pattern.
        addRow("Use Spaces for Separation", new CheckOption(appContext, Constants.SPACES_FOR_SEPARATION, ""));
        addSubsection("TPSA");
        addRow("Consider S and P Atoms", new CheckOption(appContext, Constants.CONSIDER_S_AND_P, ""));
        addSection("Performance");
        addRow("Ring Search Cutoff", new CheckOption(appContext, Constants.RING_SEARCH_CUTOFF, ""));
        addNote("Enable the ring search cutoff if dealing with very complex embedded systems, such " 
                + "as MOFs, nanotubes and zeolites. This will greatly improve performance, but the "
                + "associated ring count and structure cleaning may not be accurate.");
        addSection("Tools");
        addSubsection("Bond Deduction");
        // spinner now points at the Radius Multiplier slider, so the setUnitLabel("") below sets
        // an empty unit text for this slider only, not for Resolution.
        addRow("Radius Multiplier", spinner = new NumericSliderPanel(Constants.RADIUS_MULTIPLIER, 0, 30, 10,
                "Strict", "Loose", 10, null, false, false));
        spinner.setUnitLabel("");
        // As the note puts it, a bond is found when the distance is below the scaled sum of radii:
        // radii 0.7 and 0.8 sum to 1.5, and a multiplier of 1.2 accepts distances up to 1.8.
        addNote("Covalent bonds are calculated by finding a distance between two atoms that is less than "
                + "the sum of their covalent radii. That sum is multiplied by this setting. The larger the "
                + "multiplier, the more bonds found at longer distances.");
        addSubsection("Cleaning");
        addRow("Clean Retains Stereochemistry", new CheckOption(appContext,
                Constants.CLEAN_RETAINS_STEREOCHEMISTRY, ""));
        addRow("Chain Angle", new ChoiceOption(Constants.CHAIN_ANGLE, new int[] { 120, 180 }, new String[] {
                "120\u00b0", "180\u00b0" }));
        addSubsection("Label Expansion");
        addRow("Expand Ambiguous Elements as", new RadioOption(appContext, Constants.EXPAND_AMBIGUOUS_ELEMENTS,
                "Abbreviations", "Elements"));
        addSubsection("Flipping");
        addRow("Flip Retains Stereochemistry", new CheckOption(appContext,
                Constants.FLIP_RETAINS_STEREOCHEMISTRY, ""));
        addSubsection("Fragmentation");
        // Values 0 and 1 pair with Molecular Mass and Monoisotopic Mass, in that order.
        addRow("Mass Fragmentation Calculator", new ChoiceOption(Constants.MASS_FRAGMENTATION, new int[] { 0, 1 },
                new String[] { "Molecular Mass", "Monoisotopic Mass" }));
    }
    
    /**
     * The body is empty, so applying changes runs no page-specific code here;
     * DrawingSettingsPanel, by contrast, re-reads its font family in its own applyChanges.
     */
    @Override
    public final void applyChanges() {
        // no need to do anything
    }
    
}
