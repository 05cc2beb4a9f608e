/*
 * Static registry of user settings held in typed holders (BoolParam, Comment, IntHolder,
 * ColorParam), plus a list of recently opened files. Every holder field declared here, together
 * with the seven Constants settings, is added to allPreferences in a fixed order. loadAll, saveAll
 * and resetAll walk that list and then additionalPreferences, calling the same method on each
 * entry. Java runs static initializers in textual order, so the holders exist before the
 * registration block adds them.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.regex.Matcher;

public final class Preferences {
	/**
	 * Holds ten paths at most, with the oldest at index 0 and the most recent last; addRecentFile
	 * enforces the cap.
	 */
	public static final ArrayList recentFiles;
	
	static {
		recentFiles = new ArrayList(10);
	}
	
	/**
	 * Private holders like this one are reachable from outside the class through allPreferences.
	 */
	private static ColorParam scrubberColor = new ColorParam(Color.GRAY, "scrubber_color", "c1");
	
	/**
	 * Each holder takes a value, a snake_case string and a short code whose letter matches its
	 * type: b for BoolParam, s for Comment, i for IntHolder, c for ColorParam.
	 */
	public static final BoolParam warnFasta = new BoolParam(true, "warn_fasta", "b1");
	private static BoolParam warnGcg = new BoolParam(true, "warn_gcg", "b2");
	public static final BoolParam warnGenbank = new BoolParam(true, "warn_genbank", "b3");
	public static final BoolParam clipboardBtp = new BoolParam(true, "clipboard_btp", "b5");
	public static final BoolParam clipboardFasta = new BoolParam(true, "clipboard_fasta", "b6");
	public static final BoolParam clipboardText = new BoolParam(false, "clipboard_text", "b7");
	public static final BoolParam warnPlain = new BoolParam(true, "warn_plain", "b8");
	public static final BoolParam warnSlq = new BoolParam(true, "warn_slq", "b9");
	
	/**
	 * Affine flags, matrix names and four integer scores form one group each for nucleic and
	 * protein Smith-Waterman and Needleman-Wunsch alignment.
	 */
	public static final BoolParam nucleicSmithWatermanAffine = new BoolParam(true, "nucleic_smith_waterman_affine", "b10");
	public static final BoolParam nucleicNeedlemanWunschAffine = new BoolParam(true, "nucleic_needleman_wunsch_affine", "b11");
	
	static {
		// created but neither kept nor added to the preference list
		new BoolParam(true, "nucleic_settings_selected", "b12");
	}
	
	public static final BoolParam proteinSmithWatermanAffine = new BoolParam(true, "protein_smith_waterman_affine", "b13");
	public static final BoolParam proteinNeedlemanWunschAffine = new BoolParam(true, "protein_needleman_wunsch_affine", "b14");
	private static BoolParam proteinSettingsSelected = new BoolParam(true, "protein_settings_selected", "b15");
	public static final BoolParam weightedPhylogeneticTree = new BoolParam(false, "weighted_phylogenetic_tree", "b16");
	public static final BoolParam showBranchDistances = new BoolParam(true, "show_branch_distances", "b18");
	
	private static BoolParam savePdbFiles = new BoolParam(false, "save_pdb_files", "b19");
	public static final BoolParam warnPdb = new BoolParam(true, "warn_pdb", "b20");
	
	private static Comment textCopyType = new Comment("plain", "text_copy_type", true, "s3");
	public static final Comment nucleotideGapCharacter = new Comment("N", "nucleotide_gap_character", true, "s4");
	public static final Comment proteinGapCharacter = new Comment("X", "protein_gap_character", true, "s5");
	public static final Comment geneticCode = new Comment("Standard", "genetic_code", true, "s6");
	/**
	 * Several Comment holders share "default" as their second argument and differ only in their
	 * short codes s7, s12, s13 and s14.
	 */
	private static Comment defaultMonospaceFont = new Comment("Monaco", "default", true, "s7");
	public static final Comment nucleicSmithWatermanMatrix = new Comment("DNAFull", "nucleic_smith_waterman_matrix", true, "s8");
	public static final Comment nucleicNeedlemanWunschMatrix = new Comment("DNAFull", "nucleic_needleman_wunsch_matrix", true, "s9");
	public static final Comment proteinSmithWatermanMatrix = new Comment("BLOSUM62", "protein_smith_waterman_matrix", true, "s10");
	public static final Comment proteinNeedlemanWunschMatrix = new Comment("BLOSUM62", "protein_needleman_wunsch_matrix", true, "s11");
	
	public static final Comment defaultSansFont = new Comment("PT Sans", "default", true, "s12");
	private static Comment defaultEnergyUnit = new Comment("kJ/mol", "default", true, "s13");
	private static Comment defaultSequenceType = new Comment("DNA", "default", true, "s14");
	public static final Comment treeShape = new Comment("squared", "angled_phylogenetic_tree", true, "s15");
	
	public static final IntHolder renderMonomerLabelFontSize = new IntHolder(18, "render_monomer_label_font_size", "i1");
	
	/**
	 * Every alignment group is built with match 1, mismatch -1, open -5 and extend -1, so the four
	 * groups start out identical.
	 */
	public static final IntHolder nucleicSmithWatermanMatch = new IntHolder(1, "nucleic_smith_waterman_match", "i2");
	public static final IntHolder nucleicSmithWatermanMismatch = new IntHolder(-1, "nucleic_smith_waterman_mismatch", "i3");
	public static final IntHolder nucleicSmithWatermanOpen = new IntHolder(-5, "nucleic_smith_waterman_open", "i4");
	public static final IntHolder nucleicSmithWatermanExtend = new IntHolder(-1, "nucleic_smith_waterman_extend", "i5");
	
	public static final IntHolder nucleicNeedlemanWunschMatch = new IntHolder(1, "nucleic_needleman_wunsch_match", "i6");
	public static final IntHolder nucleicNeedlemanWunschMismatch = new IntHolder(-1, "nucleic_needleman_wunsch_mismatch", "i7");
	public static final IntHolder nucleicNeedlemanWunschOpen = new IntHolder(-5, "nucleic_needleman_wunsch_open", "i8");
	public static final IntHolder nucleicNeedlemanWunschExtend = new IntHolder(-1, "nucleic_needleman_wunsch_extend", "i9");
	
	public static final IntHolder proteinSmithWatermanMatch = new IntHolder(1, "protein_smith_waterman_match", "i10");
	public static final IntHolder proteinSmithWatermanMismatch = new IntHolder(-1, "protein_smith_waterman_mismatch", "i11");
	public static final IntHolder proteinSmithWatermanOpen = new IntHolder(-5, "protein_smith_waterman_open", "i12");
	public static final IntHolder proteinSmithWatermanExtend = new IntHolder(-1, "protein_smith_waterman_extend", "i13");
	
	public static final IntHolder proteinNeedlemanWunschMatch = new IntHolder(1, "protein_needleman_wunsch_match", "i14");
	public static final IntHolder proteinNeedlemanWunschMismatch = new IntHolder(-1, "protein_needleman_wunsch_mismatch", "i15");
	public static final IntHolder proteinNeedlemanWunschOpen = new IntHolder(-5, "protein_needleman_wunsch_open", "i16");
	public static final IntHolder proteinNeedlemanWunschExtend = new IntHolder(-1, "protein_needleman_wunsch_extend", "i17");
	
	private static IntHolder orfThreshold = new IntHolder(30, "orf_threshold", "i18");
	
	/**
	 * Registration order is the order in which load, save and reset run. A holder absent from this
	 * list and from additionalPreferences is never loaded, saved or reset by this class.
	 */
	public static final ArrayList allPreferences = new ArrayList();
	
	static {
		// The seven Constants settings come first. Every entry, these included, must be a
		// CommandEvent, or the loops in loadAll, saveAll and resetAll throw ClassCastException.
		allPreferences.add(Constants.settingOne);
		allPreferences.add(Constants.settingTwo);
		allPreferences.add(Constants.settingThree);
		allPreferences.add(Constants.settingFour);
		allPreferences.add(Constants.settingFive);
		allPreferences.add(Constants.settingSix);
		allPreferences.add(Constants.settingSeven);
		
		allPreferences.add(warnFasta);
		allPreferences.add(warnGcg);
		allPreferences.add(warnGenbank);
		allPreferences.add(warnPlain);
		allPreferences.add(warnSlq);
		allPreferences.add(warnPdb);
		allPreferences.add(clipboardBtp);
		allPreferences.add(clipboardFasta);
		allPreferences.add(clipboardText);
		allPreferences.add(textCopyType);
		
		allPreferences.add(renderMonomerLabelFontSize);
		
		allPreferences.add(nucleotideGapCharacter);
		allPreferences.add(proteinGapCharacter);
		allPreferences.add(geneticCode);
		allPreferences.add(defaultMonospaceFont);
		
		allPreferences.add(nucleicSmithWatermanMatch);
		allPreferences.add(nucleicSmithWatermanMismatch);
		allPreferences.add(nucleicSmithWatermanExtend);
		allPreferences.add(nucleicSmithWatermanOpen);
		allPreferences.add(nucleicSmithWatermanAffine);
		allPreferences.add(nucleicSmithWatermanMatrix);
		
		allPreferences.add(nucleicNeedlemanWunschMatch);
		allPreferences.add(nucleicNeedlemanWunschMismatch);
		allPreferences.add(nucleicNeedlemanWunschOpen);
		allPreferences.add(nucleicNeedlemanWunschExtend);
		allPreferences.add(nucleicNeedlemanWunschAffine);
		allPreferences.add(nucleicNeedlemanWunschMatrix);
		allPreferences.add(orfThreshold);
		
		allPreferences.add(proteinSmithWatermanMatch);
		allPreferences.add(proteinSmithWatermanMismatch);
		allPreferences.add(proteinSmithWatermanExtend);
		allPreferences.add(proteinSmithWatermanOpen);
		allPreferences.add(proteinSmithWatermanAffine);
		allPreferences.add(proteinSmithWatermanMatrix);
		
		allPreferences.add(proteinNeedlemanWunschMatch);
		allPreferences.add(proteinNeedlemanWunschMismatch);
		allPreferences.add(proteinNeedlemanWunschOpen);
		allPreferences.add(proteinNeedlemanWunschExtend);
		allPreferences.add(proteinNeedlemanWunschAffine);
		allPreferences.add(proteinNeedlemanWunschMatrix);
		
		allPreferences.add(proteinSettingsSelected);
		
		allPreferences.add(weightedPhylogeneticTree);
		allPreferences.add(showBranchDistances);
		allPreferences.add(savePdbFiles);
		
		allPreferences.add(defaultSansFont);
		allPreferences.add(defaultEnergyUnit);
		allPreferences.add(defaultSequenceType);
		allPreferences.add(treeShape);
		allPreferences.add(scrubberColor);
	}
	
	/**
	 * Starts empty with capacity 0. Other code can append holders, and each bulk method processes
	 * them after allPreferences.
	 */
	public static final ArrayList additionalPreferences = new ArrayList(0);
	
	/**
	 * On Windows, forward slashes become backslashes first, so "C:/data/a.fa" and "C:\data\a.fa"
	 * count as one entry. Matcher.quoteReplacement is needed because a bare backslash is an escape
	 * in the replacement string. An existing path is moved to the end. With ten entries A to J,
	 * adding C removes it and appends it again, while adding a new K first drops A.
	 */
	public static void addRecentFile(String file) {
		// normalize file
		if (Platform.isWindows) file = file.replaceAll("/", Matcher.quoteReplacement("\\"));
		
		// contains and remove use String equality, so a path that differs only in letter case is
		// stored as a separate entry.
		if (recentFiles.contains(file))
			recentFiles.remove(file);
		// A while rather than an if also trims a list made longer than ten by direct additions to
		// the public field.
		while (recentFiles.size() >= 10)
			recentFiles.remove(0);
		recentFiles.add(file);
	}
	
	/**
	 * Loads every registered holder in list order, standard settings before additional ones.
	 */
	public static void loadAll() {
		for (CommandEvent pref : (ArrayList<CommandEvent>) allPreferences) pref.load();
		for (CommandEvent pref : (ArrayList<CommandEvent>) additionalPreferences) pref.load();
	}
	
	/**
	 * Saves each holder in the same order as loadAll.
	 */
	public static void saveAll() {
		for (CommandEvent pref : (ArrayList<CommandEvent>) allPreferences) pref.save();
		for (CommandEvent pref : (ArrayList<CommandEvent>) additionalPreferences) pref.save();
	}
	
	/**
	 * Calls reset on each holder; the holder classes decide what reset restores.
	 */
	public static void resetAll() {
		for (CommandEvent pref : (ArrayList<CommandEvent>) allPreferences) pref.reset();
		for (CommandEvent pref : (ArrayList<CommandEvent>) additionalPreferences) pref.reset();
	}
}
