/*
 * Holds every editor setting as one shared static object, grouped by value kind, plus extra field
 * names that point at those same objects. Two lists split them. renderItems holds the style
 * settings that applyStyle fills from a drawing's style properties, and generalItems holds the
 * program preferences; load walks both lists to reset each setting. A bounded recent-files list,
 * fixed Font objects and helpers that multiply pixel sizes by INTERFACE_SCALE complete the shared
 * state. Everything is static, so a change made through any field is seen program-wide, and fields
 * initialise in declaration order.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * The 2D editor's settings. Each is a persisted setting (see {@link CommandEvent}) that the
 * preference pages edit and the program reads through its value. Some are read under a second
 * name; that name is the same object. Render items are the style settings that documents carry;
 * general items are the program's own preferences. Also the recent files, the fonts of the
 * interface, and the scaling of sizes by the interface scale.
 */
public final class Constants {

	/**
	 * Each BoolParam gets its default value first, then a stored name and a key, passed through as
	 * written. applyStyle pairs settings with a drawing's properties by exact class and by
	 * getName(), so two settings of one kind that share a name would both take the same property's
	 * value.
	 */
	public static final BoolParam ALIGN_STEREO = new BoolParam(false, "align_stereo", "b1");
	public static final BoolParam ALPHA_INTERPOLATION_ALGORITHM = new BoolParam(true, "alpha_interpolation_algorithm", "b2");
	public static final BoolParam AMINE_BASE_NUCLEUS = new BoolParam(false, "amine_base_nucleus", "b3");
	public static final BoolParam ANNULENE_NAMES = new BoolParam(false, "annulene_names", "b4");
	public static final BoolParam ANTI_ALIASING = new BoolParam(true, "anti_aliasing", "b5");
	public static final BoolParam APPEND_WARNINGS = new BoolParam(true, "append_warnings", "b6");
	public static final BoolParam AROMATIC_ONLY = new BoolParam(false, "aromatic_only", "b7");
	public static final BoolParam AUTOSAVE_ENABLED = new BoolParam(true, "autosave_enabled", "b8");
	public static final BoolParam AUTO_CONNECT_RINGS = new BoolParam(true, "auto_connect_rings", "b9");
	public static final BoolParam BENZENE_EXCEPTIONS = new BoolParam(true, "benzene_exceptions", "b10");
	public static final BoolParam BENZO_FUSING = new BoolParam(false, "benzo_fusing", "b11");
	public static final BoolParam BIS_NOMENCLATURE = new BoolParam(true, "bis_nomenclature", "b12");
	public static final BoolParam BMP_FORMAT = new BoolParam(true, "bmp_format", "b13");
	public static final BoolParam BONDS_FOCUSABLE = new BoolParam(true, "bonds_focusable", "b14");
	public static final BoolParam CAPITALIZE_FIRST_CHARACTER = new BoolParam(false, "capitalize_first_character", "b15");
	public static final BoolParam CHEMDOODLE_COLLAGE_FORMAT = new BoolParam(true, "collage_format", "b16");
	public static final BoolParam CHOOSE_BY_HOVER = new BoolParam(true, "choose_by_hover", "b17");
	public static final BoolParam CLEAN_RETAINS_STEREOCHEMISTRY = new BoolParam(true, "clean_retains_stereochemistry", "b18");
	public static final BoolParam CLIP_ENABLED = new BoolParam(false, "clip_enabled", "b19");
	public static final BoolParam COLOR_RENDERING_ALGORITHM = new BoolParam(true, "color_rendering_algorithm", "b20");
	public static final BoolParam CONSIDER_S_AND_P = new BoolParam(true, "consider_s_and_p", "b21");
	public static final BoolParam COVALENT_GLYPH = new BoolParam(false, "covalent_glyph", "b22");
	public static final BoolParam COVALENT_SHIFT = new BoolParam(false, "covalent_shift", "b23");
	public static final BoolParam CRAWLING_ANTS_EFFECT = new BoolParam(false, "crawling_ants_effect", "b24");
	public static final BoolParam DASHED = new BoolParam(false, "dashed", "b25");
	public static final BoolParam DASH_PHASE_ADJUST = new BoolParam(true, "dash_phase_adjust", "b26");
	public static final BoolParam DELETE_BOND_BEHAVIOR = new BoolParam(false, "delete_bond_behavior", "b27");
	public static final BoolParam DITHERING = new BoolParam(true, "dithering", "b28");
	public static final BoolParam DOUBLE_BOND_STEREOCHEMISTRY = new BoolParam(false, "double_bond_stereochemistry", "b29");
	/**
	 * DRAWING_MODE is a BoolParam and DRAW_MODE further down is an IntHolder; because applyStyle
	 * compares classes as well as names, settings of different kinds never receive each other's
	 * values.
	 */
	public static final BoolParam DRAWING_MODE = new BoolParam(false, "drawing_mode", "b30");
	public static final BoolParam EXPAND_AMBIGUOUS_ELEMENTS = new BoolParam(true, "expand_ambiguous_elements", "b31");
	public static final BoolParam EXTEND_TO_RING = new BoolParam(false, "extend_to_ring", "b32");
	public static final BoolParam FAVOR_LARGEST_BASE_NUCLEUS = new BoolParam(false, "favor_largest_base_nucleus", "b33");
	public static final BoolParam FIX_BOND_ANGLES = new BoolParam(true, "fix_bond_angles", "b34");
	public static final BoolParam FIX_BOND_LENGTHS = new BoolParam(true, "fix_bond_lengths", "b35");
	public static final BoolParam FLIP_RETAINS_STEREOCHEMISTRY = new BoolParam(true, "flip_retains_stereochemistry", "b36");
	public static final BoolParam FONT_FRACTIONAL_METRICS = new BoolParam(true, "font_fractional_metrics", "b37");
	public static final BoolParam FORCE_FUNCTIONAL_SUBSTITUENTS = new BoolParam(false, "force_functional_substituents", "b38");
	public static final BoolParam FULL_NAMES_RING_ASSEMBLIES = new BoolParam(false, "full_names_ring_assemblies", "b39");
	public static final BoolParam GIF_FORMAT = new BoolParam(true, "gif_format", "b40");
	public static final BoolParam GRADIENT_FILL = new BoolParam(false, "gradient_fill", "b41");
	public static final BoolParam HANTZSCH_1979_RULES = new BoolParam(false, "hantzsch_1979_rules", "b42");
	public static final BoolParam HANTZSCH_ENDING_E = new BoolParam(false, "hantzsch_ending_e", "b43");
	public static final BoolParam HANTZSCH_WIDMAN_SYSTEM = new BoolParam(true, "hantzsch_widman_system", "b44");
	public static final BoolParam HARDWARE_ACCELERATION = new BoolParam(false, "hardware_acceleration", "b45");
	public static final BoolParam HIDE_DIALOGS = new BoolParam(false, "hide_dialogs", "b46");
	public static final BoolParam HTML_FORMAT = new BoolParam(true, "html_format", "b47");
	public static final BoolParam HYDRIDE_NAMES = new BoolParam(false, "hydride_names", "b48");
	public static final BoolParam INCHI_FORMAT = new BoolParam(true, "inchi_format", "b49");
	public static final BoolParam INCLUDE_OBVIOUS_LOCANTS = new BoolParam(false, "include_obvious_locants", "b50");
	public static final BoolParam INCLUDE_PREVIEWS = new BoolParam(true, "include_previews", "b51");
	public static final BoolParam INCREMENT_PAST_TRIPLE = new BoolParam(true, "increment_past_triple", "b52");
	public static final BoolParam JAVA_IMAGE_FORMAT = new BoolParam(true, "java_image_format", "b53");
	public static final BoolParam JPG_FORMAT = new BoolParam(true, "jpg_format", "b54");
	public static final BoolParam LINEAR_GRADIENT = new BoolParam(false, "linear_gradient", "b55");
	public static final BoolParam MDLCT_FORMAT = new BoolParam(true, "mdlct_format", "b56");
	public static final BoolParam MDLSK_FORMAT = new BoolParam(true, "mdlsk_format", "b57");
	public static final BoolParam MDL_MOL_FORMAT = new BoolParam(true, "mdl_mol_format", "b58");
	public static final BoolParam MERGE_RING_ASSEMBLIES = new BoolParam(true, "merge_ring_assemblies", "b59");
	public static final BoolParam MERGE_SUBSPIROS = new BoolParam(false, "merge_subspiros", "b60");
	public static final BoolParam METHOD_A_FOR_FUNCTIONAL_GROUPS = new BoolParam(true, "method_a_for_functional_groups", "b61");
	public static final BoolParam MOUSE_POSITION_ON_RULERS = new BoolParam(true, "mouse_position_on_rulers", "b62");
	public static final BoolParam MULTI_LINES = new BoolParam(false, "multi_lines", "b63");
	public static final BoolParam NITRO_KETONE_COLLAPSE = new BoolParam(false, "nitro_ketone_collapse", "b64");
	public static final BoolParam NON_SYSTEMATIC_NAMES = new BoolParam(true, "non_systematic_names", "b65");
	public static final BoolParam OLE_OBJECT_FORMAT = new BoolParam(true, "ole_object_format", "b66");
	public static final BoolParam ONLY_PARENTHESIS = new BoolParam(false, "only_parenthesis", "b67");
	public static final BoolParam OPEN_DOCUMENT_GRAPHICS_FORMAT = new BoolParam(true, "open_document_graphics_format", "b68");
	public static final BoolParam ORTHO_META_PARA = new BoolParam(false, "ortho_meta_para", "b69");
	public static final BoolParam PAGE_SHADOWS = new BoolParam(true, "page_shadows", "b70");
	public static final BoolParam PDF_FORMAT = new BoolParam(true, "pdf_format", "b71");
	public static final BoolParam PER_NOMENCLATURE = new BoolParam(false, "per_nomenclature", "b72");
	public static final BoolParam PICK_RINGS_OVER_CHAINS = new BoolParam(false, "pick_rings_over_chains", "b73");
	public static final BoolParam PLACE_FIRST_SUFFIX_LOCANT = new BoolParam(false, "place_first_suffix_locant", "b74");
	public static final BoolParam PLAIN_TEXT_FORMAT = new BoolParam(true, "plain_text_format", "b75");
	public static final BoolParam PLAIN_TEXT_TYPE = new BoolParam(true, "plain_text_type", "b76");
	public static final BoolParam PNG_720_DPI_FORMAT = new BoolParam(true, "png_720_dpi_format", "b77");
	public static final BoolParam PNG_FORMAT = new BoolParam(true, "png_format", "b78");
	public static final BoolParam POLYACENE_NAMES = new BoolParam(true, "polyacene_names", "b79");
	public static final BoolParam POLYALENE_NAMES = new BoolParam(true, "polyalene_names", "b80");
	public static final BoolParam POLYAPHENE_NAMES = new BoolParam(true, "polyaphene_names", "b81");
	public static final BoolParam POLYHELICENE_NAMES = new BoolParam(true, "polyhelicene_names", "b82");
	public static final BoolParam POLYNAPHTHYLENE_NAMES = new BoolParam(true, "polynaphthylene_names", "b83");
	public static final BoolParam POLYPHENYLENE_NAMES = new BoolParam(true, "polyphenylene_names", "b84");
	public static final BoolParam PORTRAIT = new BoolParam(false, "portrait", "b85");
	public static final BoolParam POSTSCRIPT_FORMAT = new BoolParam(true, "postscript_format", "b86");
	public static final BoolParam PPM_FORMAT = new BoolParam(true, "ppm_format", "b87");
	public static final BoolParam RADICAL_CHAIN_CONTRACTION = new BoolParam(false, "radical_chain_contraction", "b88");
	public static final BoolParam RECENT_FILES_MENU = new BoolParam(true, "recent_files_menu", "b89");
	public static final BoolParam RENDERING_ALGORITHM = new BoolParam(true, "rendering_algorithm", "b90");
	public static final BoolParam REQUIRE_STARTING_ATOM = new BoolParam(true, "require_starting_atom", "b91");
	public static final BoolParam RING_ORDER_FIRST = new BoolParam(false, "ring_order_first", "b92");
	public static final BoolParam RING_SEARCH_CUTOFF = new BoolParam(true, "ring_search_cutoff", "b93");
	public static final BoolParam ROSDAL_FORMAT = new BoolParam(true, "rosdal_format", "b94");
	public static final BoolParam ROTATE_ATOM_TEXT = new BoolParam(true, "rotate_atom_text", "b95");
	public static final BoolParam ROTATION_MODE_3D = new BoolParam(false, "rotation_mode_3_d", "b96");
	public static final BoolParam RTF_FORMAT = new BoolParam(true, "rtf_format", "b97");
	public static final BoolParam RULER_MODE = new BoolParam(false, "ruler_mode", "b98");
	public static final BoolParam SCALED_SPACING = new BoolParam(false, "scaled_spacing", "b99");
	public static final BoolParam SELECTION_BOUNDS_ON_RULERS = new BoolParam(true, "selection_bounds_on_rulers", "b100");
	public static final BoolParam SEPARATE_MAIN_FUNCTIONAL_GROUP = new BoolParam(false, "separate_main_functional_group", "b101");
	public static final BoolParam SHIMMER_EFFECT = new BoolParam(false, "shimmer_effect", "b102");
	public static final BoolParam SHOW_TRANSFORM_MEASUREMENTS = new BoolParam(true, "show_transform_measurements", "b103");
	public static final BoolParam SHOW_UNFIXED_MEASUREMENTS = new BoolParam(false, "show_unfixed_measurements", "b104");
	public static final BoolParam SINGLE_BOND_BEHAVIOR = new BoolParam(false, "single_bond_behavior", "b105");
	public static final BoolParam SLN_FORMAT = new BoolParam(true, "sln_format", "b106");
	public static final BoolParam SMILES_FORMAT = new BoolParam(true, "smiles_format", "b107");
	public static final BoolParam SPACES_FOR_SEPARATION = new BoolParam(true, "spaces_for_separation", "b108");
	public static final BoolParam SPECTRUM_DASHED = new BoolParam(false, "spectrum_dashed", "b109");
	public static final BoolParam SPECTRUM_SHOW_BORDER = new BoolParam(true, "spectrum_show_border", "b110");
	public static final BoolParam SPECTRUM_SHOW_TICKS = new BoolParam(true, "spectrum_show_ticks", "b111");
	public static final BoolParam TEMPLATE_OVERRIDES = new BoolParam(true, "template_overrides", "b112");
	public static final BoolParam TEXT_AS_SHAPES = new BoolParam(false, "text_as_shapes", "b113");
	public static final BoolParam TIFF_FORMAT = new BoolParam(true, "tiff_format", "b114");
	public static final BoolParam TRANSPARENCY = new BoolParam(false, "transparency", "b115");
	public static final BoolParam TRIM_SINGLE_ENDS = new BoolParam(false, "trim_single_ends", "b116");
	public static final BoolParam TRIM_TO_LABELS = new BoolParam(true, "trim_to_labels", "b117");
	public static final BoolParam UNIFIED_FILECHOOSER_MEMORY = new BoolParam(true, "unified_filechooser_memory", "b118");
	public static final BoolParam VECTOR_IMAGE_FORMAT = new BoolParam(true, "vector_image_format", "b119");
	public static final BoolParam WEDGE_SPLIT = new BoolParam(false, "wedge_split", "b120");
	public static final BoolParam WIDGETS_UPDATE = new BoolParam(true, "widgets_update", "b121");
	/**
	 * The Java names switch to lower camel case from here; the case of a field name has no effect
	 * on behaviour. Every boolean declared from here on is listed in generalItems and none is in
	 * renderItems, so applyStyle never sets them unless a caller passes its own list.
	 */
	public static final BoolParam applicationScope = new BoolParam(false, "application_scope", "b122");
	public static final BoolParam cdxCombinePages = new BoolParam(false, "cdx_combine_pages", "b123");
	public static final BoolParam checkForUpdates = new BoolParam(true, "check_for_updates", "b124");
	public static final BoolParam cmlStoreDataInArrays = new BoolParam(false, "cml_store_data_in_arrays", "b125");
	public static final BoolParam confirmExit = new BoolParam(true, "confirm_exit", "b126");
	public static final BoolParam devServer = new BoolParam(false, "dev_server", "b127");
	public static final BoolParam development = new BoolParam(false, "development", "b128");
	public static final BoolParam embedImages = new BoolParam(true, "embed_images", "b129");
	public static final BoolParam fillAromaticRings = new BoolParam(true, "fill_aromatic_rings", "b130");
	public static final BoolParam fixRings = new BoolParam(false, "fix_rings", "b131");
	public static final BoolParam flipRingAtoms = new BoolParam(false, "flip_ring_atoms", "b132");
	public static final BoolParam gridVisible = new BoolParam(true, "grid_visible", "b133");
	public static final BoolParam hideWindowsOnFocusLoss = new BoolParam(false, "hide_windows_on_focus_loss", "b134");
	public static final BoolParam hoverEffects = new BoolParam(true, "hover_effects", "b135");
	public static final BoolParam implicitHydrogens = new BoolParam(false, "implicit_hydrogens", "b136");
	public static final BoolParam inchiIncludeAuxiliaryInfo = new BoolParam(false, "inchi_include_auxiliary_info", "b137");
	public static final BoolParam inchiIncludeKey = new BoolParam(true, "inchi_include_key", "b138");
	public static final BoolParam jcampConvertHzToPpm = new BoolParam(false, "jcamp_convert_hz_to_ppm", "b139");
	public static final BoolParam landscapeSetting = new BoolParam(false, "landscape_setting", "b140");
	public static final BoolParam layoutOverlays = new BoolParam(false, "layout_overlays", "b141");
	public static final BoolParam molBondLengthConversion = new BoolParam(true, "mol_bond_length_conversion", "b142");
	public static final BoolParam molForceV3000 = new BoolParam(false, "mol_force_v3000", "b143");
	public static final BoolParam molOutputHydrogenCounts = new BoolParam(true, "mol_output_hydrogen_counts", "b144");
	public static final BoolParam nativeFileDialog = new BoolParam(true, "native_file_dialog", "b145");
	public static final BoolParam openLastFile = new BoolParam(false, "open_last_file", "b146");
	public static final BoolParam pdbConvertCoordinates = new BoolParam(true, "pdb_convert_coordinates", "b147");
	public static final BoolParam pdbDeduceBonds = new BoolParam(true, "pdb_deduce_bonds", "b148");
	public static final BoolParam pdbOutputHigherBondOrders = new BoolParam(true, "pdb_output_higher_bond_orders", "b149");
	public static final BoolParam pdbReadConect = new BoolParam(true, "pdb_read_conect", "b150");
	public static final BoolParam relay = new BoolParam(false, "relay", "b151");
	/**
	 * The settingOne to settingSeven fields are declared in alphabetical order. Declaration order
	 * only fixes when each object is created, and generalItems names each one explicitly, so their
	 * order here affects nothing else.
	 */
	public static final BoolParam settingFive = new BoolParam(true, "setting_five", "b152");
	public static final BoolParam settingFour = new BoolParam(true, "setting_four", "b153");
	public static final BoolParam settingOne = new BoolParam(true, "setting_one", "b154");
	public static final BoolParam settingSeven = new BoolParam(true, "setting_seven", "b155");
	public static final BoolParam settingSix = new BoolParam(true, "setting_six", "b156");
	public static final BoolParam settingThree = new BoolParam(true, "setting_three", "b157");
	public static final BoolParam settingTwo = new BoolParam(true, "setting_two", "b158");
	public static final BoolParam skipPdb = new BoolParam(false, "skip_pdb", "b159");
	public static final BoolParam smilesAsteriskAsQuery = new BoolParam(false, "smiles_asterisk_as_query", "b160");
	public static final BoolParam smilesInferDoubleBonds = new BoolParam(true, "smiles_infer_double_bonds", "b161");
	public static final BoolParam smilesKekulizeInput = new BoolParam(true, "smiles_kekulize_input", "b162");
	public static final BoolParam smilesOutputAromaticity = new BoolParam(true, "smiles_output_aromaticity", "b163");
	public static final BoolParam smilesOutputStereochemistry = new BoolParam(true, "smiles_output_stereochemistry", "b164");
	public static final BoolParam statusBar = new BoolParam(true, "status_bar", "b165");
	public static final BoolParam syncAccount = new BoolParam(false, "sync_account", "b166");
	public static final BoolParam syncChoosers = new BoolParam(false, "sync_choosers", "b167");
	public static final BoolParam tooltips = new BoolParam(true, "tooltips", "b168");
	public static final BoolParam useHttps = new BoolParam(true, "use_https", "b169");
	public static final BoolParam xyzAtomIdentifier = new BoolParam(true, "xyz_atom_identifier", "b170");
	public static final ColorParam ANNOTATION_COLOR = new ColorParam(Color.BLACK, "annotation_color", "c1");
	/**
	 * new Color with a hex int reads it as packed red, green and blue bytes and makes the colour
	 * fully opaque. Every colour setting declared here is in renderItems and none is in
	 * generalItems, so applyStyle can take any colour from a drawing.
	 */
	public static final ColorParam APPLICATION_COLOR = new ColorParam(new Color(0x035A00), "application_color", "c2");
	public static final ColorParam COLOR = new ColorParam(Color.BLACK, "color", "c3");
	public static final ColorParam ERROR_COLOR = new ColorParam(Color.RED, "error_color", "c4");
	public static final ColorParam HANDLE_COLOR = new ColorParam(Color.WHITE, "handle_color", "c5");
	/**
	 * HANDLE_HOVER_COLOR, HIGHLIGHT_COLOR and SELECTED_COLOR start from equal colours but are
	 * three separate settings, so setting one leaves the other two unchanged; only the aliases
	 * further down share objects.
	 */
	public static final ColorParam HANDLE_HOVER_COLOR = new ColorParam(new Color(0x3399FF), "handle_hover_color", "c6");
	public static final ColorParam HIGHLIGHT_COLOR = new ColorParam(new Color(0x3399FF), "highlight_color", "c7");
	public static final ColorParam HOVER_COLOR = new ColorParam(new Color(0x99CCFF), "hover_color", "c8");
	public static final ColorParam LASSO_COLOR = new ColorParam(Color.GRAY, "lasso_color", "c9");
	public static final ColorParam PREVIEW_COLOR = new ColorParam(Color.LIGHT_GRAY, "preview_color", "c10");
	public static final ColorParam SELECTED_COLOR = new ColorParam(new Color(0x3399FF), "selected_color", "c11");
	public static final ColorParam SPECTRUM_FILL_COLOR = new ColorParam(Color.WHITE, "spectrum_fill_color", "c12");
	public static final ColorParam SPECTRUM_FIT_COLOR = new ColorParam(Color.RED, "spectrum_fit_color", "c13");
	public static final ColorParam SPECTRUM_LINE_COLOR = new ColorParam(Color.BLACK, "spectrum_line_color", "c14");
	public static final ColorParam backgroundColor = new ColorParam(Color.WHITE, "background_color", "c15");
	public static final ColorParam chargeColor = new ColorParam(Color.BLACK, "charge_color", "c16");
	public static final ColorParam defaultRingStyle = new ColorParam(Color.BLACK, "default_ring_style", "c17");
	public static final ColorParam laneColor = new ColorParam(Color.LIGHT_GRAY, "lane_color", "c18");
	public static final ColorParam rulerColour = new ColorParam(Color.GRAY, "ruler_colour", "c19");
	public static final ColorParam substitutionColor = new ColorParam(Color.BLUE, "substitution_color", "c20");
	/**
	 * Comment settings hold strings. Each takes a default, a stored name, a flag passed as true
	 * for all of them, and a key. All are in generalItems and none is in renderItems;
	 * defaultFontFamily shows that their value is read as a String.
	 */
	public static final Comment APPLICATION_FONT_FAMILY = new Comment("SansSerif", "application_font_family", true, "s1");
	public static final Comment PLAIN_TEXT_TYPE_CHOICE = new Comment("SMILES", "plain_text_type_choice", true, "s2");
	/**
	 * accountPassword and accountUsername start from null rather than a string, so code that reads
	 * their value, including through passwordSetting and usernameSetting, must allow for null.
	 */
	public static final Comment accountPassword = new Comment(null, "account_password", true, "s3");
	public static final Comment accountUsername = new Comment(null, "account_username", true, "s4");
	public static final Comment characterFontName = new Comment("SansSerif", "character_font_name", true, "s5");
	public static final Comment comboSelection = new Comment("", "combo_selection", true, "s6");
	/**
	 * System.getProperty runs once, while Constants is being initialised, so defaultDirectory and
	 * searchPath keep the home directory found at that moment. If the property were unset, both
	 * defaults would be null.
	 */
	public static final Comment defaultDirectory = new Comment(System.getProperty("user.home"), "default_directory", true, "s7");
	public static final Comment fallbackFontName = new Comment("DejaVu", "fallback_font_name", true, "s9");
	public static final Comment fileDialogFilter = new Comment("", "file_dialog_filter", true, "s10");
	public static final Comment fontFamily = new Comment("SansSerif", "font_family", true, "s11");
	public static final Comment searchPath = new Comment(System.getProperty("user.home"), "search_path", true, "s12");
	public static final Comment symbolFontFamily = new Comment("Serif", "symbol_font_family", true, "s13");
	/**
	 * FloatParam defaults are float literals. Every FloatParam here is in renderItems and none is
	 * in generalItems, so applyStyle can overwrite all of them from a drawing, INTERFACE_SCALE
	 * included.
	 */
	public static final FloatParam ANGLE_LIMIT = new FloatParam(5.0f, "angle_limit", "f1");
	public static final FloatParam BITMAP_SCALE = new FloatParam(1.0f, "bitmap_scale", "f2");
	public static final FloatParam BOND_LENGTH = new FloatParam(30.0f, "bond_length", "f3");
	public static final FloatParam CLIP_MARGIN = new FloatParam(3.0f, "clip_margin", "f4");
	public static final FloatParam COVALENT_ANGLE = new FloatParam(30.0f, "covalent_angle", "f5");
	public static final FloatParam COVALENT_WIDTH = new FloatParam(1.0f, "covalent_width", "f6");
	public static final FloatParam DASH_OFF = new FloatParam(2.0f, "dash_off", "f7");
	public static final FloatParam DASH_OFFSET = new FloatParam(0.0f, "dash_offset", "f8");
	public static final FloatParam DASH_ON = new FloatParam(2.0f, "dash_on", "f9");
	public static final FloatParam DOT_OFFSET = new FloatParam(2.0f, "dot_offset", "f10");
	public static final FloatParam DOT_SIZE = new FloatParam(2.0f, "dot_size", "f11");
	public static final FloatParam DOUBLE_OFFSET = new FloatParam(6.0f, "double_offset", "f12");
	public static final FloatParam DOUBLE_RATIO = new FloatParam(0.2f, "double_ratio", "f13");
	/**
	 * INTERFACE_SCALE is the factor behind scale, fontSize and fontSizeFor. At 1.0 sizes pass
	 * through unchanged; at 1.5 a size of 12 becomes 18; at 0 every scaled size is 0; and a
	 * negative factor gives negative sizes. Because it is in renderItems, it changes whenever
	 * applyStyle takes a matching property from a drawing.
	 */
	public static final FloatParam INTERFACE_SCALE = new FloatParam(1.0f, "interface_scale", "f14");
	public static final FloatParam LINE_SPACING = new FloatParam(1.2f, "line_spacing", "f15");
	public static final FloatParam MARGIN = new FloatParam(5.04f, "margin", "f16");
	public static final FloatParam MAX_OFFSET = new FloatParam(40.0f, "max_offset", "f17");
	public static final FloatParam RADIUS_MULTIPLIER = new FloatParam(1.2f, "radius_multiplier", "f18");
	/**
	 * SCALE is the same object as zoom; reading either one gives the same value.
	 */
	public static final FloatParam SCALE = new FloatParam(1.0f, "scale", "f19");
	public static final FloatParam SECOND_WIDTH = new FloatParam(1.0f, "second_width", "f20");
	public static final FloatParam SELECTION_SIZE = new FloatParam(6.0f, "selection_size", "f21");
	public static final FloatParam SPECTRUM_CURVE_WIDTH = new FloatParam(1.0f, "spectrum_curve_width", "f22");
	public static final FloatParam SPECTRUM_DASH_OFF = new FloatParam(2.0f, "spectrum_dash_off", "f23");
	public static final FloatParam SPECTRUM_DASH_ON = new FloatParam(2.0f, "spectrum_dash_on", "f24");
	public static final FloatParam SPECTRUM_DASH_PHASE = new FloatParam(0.0f, "spectrum_dash_phase", "f25");
	public static final FloatParam SPECTRUM_LINE_WIDTH = new FloatParam(1.0f, "spectrum_line_width", "f26");
	public static final FloatParam SPECTRUM_STROKE_WIDTH = new FloatParam(1.0f, "spectrum_stroke_width", "f27");
	public static final FloatParam THIN_WIDTH = new FloatParam(0.6f, "thin_width", "f28");
	public static final FloatParam WAVE_LENGTH = new FloatParam(4.0f, "wave_length", "f29");
	public static final FloatParam WIDE_WIDTH = new FloatParam(6.0f, "wide_width", "f30");
	public static final FloatParam WIDTH = new FloatParam(1.0f, "width", "f31");
	public static final FloatParam ZERO_DOT_SIZE = new FloatParam(2.0f, "zero_dot_size", "f32");
	public static final FloatParam ZIGZAG_LENGTH = new FloatParam(4.0f, "zigzag_length", "f33");
	public static final FloatParam aromaticLineWidth = new FloatParam(1.0f, "aromatic_line_width", "f34");
	public static final FloatParam bracketHighlightSize = new FloatParam(4.0f, "bracket_highlight_size", "f35");
	public static final FloatParam bracketLineWidth = new FloatParam(1.0f, "bracket_line_width", "f36");
	public static final FloatParam chargeArmLength = new FloatParam(4.0f, "charge_arm_length", "f37");
	public static final FloatParam chargeNodeSize = new FloatParam(8.0f, "charge_node_size", "f38");
	public static final FloatParam drawScale = new FloatParam(1.0f, "draw_scale", "f39");
	public static final FloatParam hydrogenDistance = new FloatParam(10.0f, "hydrogen_distance", "f40");
	public static final FloatParam layout = new FloatParam(500.0f, "layout", "f41");
	public static final FloatParam ringScale = new FloatParam(1.0f, "ring_scale", "f42");
	public static final FloatParam scaleDenom = new FloatParam(1.0f, "scale_denom", "f43");
	public static final FloatParam scaleNum = new FloatParam(1.0f, "scale_num", "f44");
	public static final FloatParam substitutionIconSize = new FloatParam(12.0f, "substitution_icon_size", "f45");
	/**
	 * DEFAULT_FONT, FONT, fontPreference and labelFont start from equal fonts, but each has its
	 * own Font object. FONT, bracketFont and labelFont are in renderItems and can be set from a
	 * drawing; DEFAULT_FONT and fontPreference are in generalItems.
	 */
	public static final FontParam DEFAULT_FONT = new FontParam(new Font("SansSerif", Font.PLAIN, 12), "default_font", "t1");
	public static final FontParam FONT = new FontParam(new Font("SansSerif", Font.PLAIN, 12), "font", "t2");
	public static final FontParam bracketFont = new FontParam(new Font("SansSerif", Font.PLAIN, 10), "bracket_font", "t3");
	public static final FontParam fontPreference = new FontParam(new Font("SansSerif", Font.PLAIN, 12), "font_preference", "t4");
	public static final FontParam labelFont = new FontParam(new Font("SansSerif", Font.PLAIN, 12), "label_font", "t5");
	/**
	 * IntHolder defaults are plain ints. Only DOUBLE_STYLE and LINE_CAP are in renderItems; every
	 * other integer setting is in generalItems, so applyStyle with the default list leaves those
	 * others untouched.
	 */
	public static final IntHolder APPLICATION_FONT_SIZE = new IntHolder(12, "application_font_size", "i1");
	public static final IntHolder AROMATIC_DOUBLE_MODE = new IntHolder(1, "aromatic_double_mode", "i2");
	public static final IntHolder BORDER_BUFFER = new IntHolder(10, "border_buffer", "i3");
	public static final IntHolder CALCULATION_RESOLUTION = new IntHolder(2, "calculation_resolution", "i4");
	public static final IntHolder CHAIN_ANGLE = new IntHolder(120, "chain_angle", "i5");
	public static final IntHolder DOCUMENT_ALIGNMENT = new IntHolder(0, "document_alignment", "i6");
	public static final IntHolder DOUBLE_STYLE = new IntHolder(0, "double_style", "i7");
	public static final IntHolder DRAW_MODE = new IntHolder(0, "draw_mode", "i8");
	public static final IntHolder HOVER_DISTANCE = new IntHolder(10, "hover_distance", "i9");
	public static final IntHolder IMAGE_SCALING = new IntHolder(0, "image_scaling", "i10");
	public static final IntHolder LAYOUT_ANCHOR = new IntHolder(-1, "layout_anchor", "i11");
	public static final IntHolder LINE_CAP = new IntHolder(1, "line_cap", "i12");
	public static final IntHolder MASS_FRAGMENTATION = new IntHolder(0, "mass_fragmentation", "i13");
	public static final IntHolder OPTIMIZE_ZONE_SIZE = new IntHolder(30, "optimize_zone_size", "i14");
	public static final IntHolder PAGE_COLUMNS = new IntHolder(1, "page_columns", "i15");
	public static final IntHolder PAGE_ROWS = new IntHolder(1, "page_rows", "i16");
	public static final IntHolder RESOLUTION = new IntHolder(300, "resolution", "i17");
	public static final IntHolder SNAP_TO_GRID = new IntHolder(0, "snap_to_grid", "i18");
	public static final IntHolder STROKE_CONTROL = new IntHolder(0, "stroke_control", "i19");
	public static final IntHolder aromaticDisplayMode = new IntHolder(0, "aromatic_display_mode", "i20");
	public static final IntHolder autosavePeriod = new IntHolder(5, "autosave_period", "i21");
	public static final IntHolder baseFontSize = new IntHolder(12, "base_font_size", "i22");
	public static final IntHolder cmlOutputDimension = new IntHolder(2, "cml_output_dimension", "i23");
	public static final IntHolder firstLimit = new IntHolder(4000, "first_limit", "i24");
	public static final IntHolder gridSize = new IntHolder(20, "grid_size", "i25");
	public static final IntHolder hydrogenMode = new IntHolder(0, "hydrogen_mode", "i26");
	public static final IntHolder iconTheme = new IntHolder(0, "icon_theme", "i27");
	public static final IntHolder locale = new IntHolder(0, "locale", "i28");
	/**
	 * The field margin is an IntHolder stored as "image_margin", while MARGIN above is a
	 * FloatParam stored as "margin". The Java names differ only in case, so mixing them up reads a
	 * different setting of a different kind, and the two also sit in different lists.
	 */
	public static final IntHolder margin = new IntHolder(10, "image_margin", "i29");
	public static final IntHolder marginBottom = new IntHolder(36, "margin_bottom", "i30");
	public static final IntHolder marginLeft = new IntHolder(36, "margin_left", "i31");
	public static final IntHolder marginRight = new IntHolder(36, "margin_right", "i32");
	public static final IntHolder marginTop = new IntHolder(36, "margin_top", "i33");
	public static final IntHolder maxFileSize = new IntHolder(1000, "max_file_size", "i34");
	public static final IntHolder maxResults = new IntHolder(100, "max_results", "i35");
	/**
	 * pageHeight and pageWidth can also be reached as PAGE_HEIGHT and PAGE_WIDTH below; either
	 * spelling reads the same object.
	 */
	public static final IntHolder pageHeight = new IntHolder(792, "page_height", "i36");
	public static final IntHolder pageWidth = new IntHolder(612, "page_width", "i37");
	public static final IntHolder popupWidth = new IntHolder(300, "popup_width", "i38");
	public static final IntHolder secondLimit = new IntHolder(4000, "second_limit", "i39");
	public static final IntHolder skcByteOrder = new IntHolder(1, "skc_byte_order", "i40");
	public static final IntHolder startupAction = new IntHolder(0, "startup_action", "i41");
	public static final IntHolder toolbarStyle = new IntHolder(0, "toolbar_style", "i42");
	public static final IntHolder undoLimit = new IntHolder(100, "undo_limit", "i43");
	public static final IntHolder valueFour = new IntHolder(0, "value_four", "i44");
	public static final IntHolder valueOne = new IntHolder(0, "value_one", "i45");
	public static final IntHolder valueThree = new IntHolder(0, "value_three", "i46");
	public static final IntHolder valueTwo = new IntHolder(0, "value_two", "i47");
	public static final IntHolder windowLayout = new IntHolder(0, "window_layout", "i48");
	/**
	 * STYLE is the only StringSetting. It is in renderItems, so applyStyle sets it only from a
	 * drawing property that is also a StringSetting and has the same name.
	 */
	public static final StringSetting STYLE = new StringSetting("Default", "style", "g1");

	/**
	 * From here on, each alias assigns an existing object instead of creating one, so it must stay
	 * below the field it names. Static fields initialise in textual order, and an alias placed
	 * above its target would hold null. No alias is listed in renderItems or generalItems; listing
	 * one would make load and applyStyle visit the same object twice.
	 */
	public static final BoolParam ANTIALIAS = ANTI_ALIASING;
	public static final IntHolder AUTOSAVE_MINUTES = autosavePeriod;
	/**
	 * DEFAULTS holds the BOND_LENGTH object itself, a single FloatParam, so its value is the bond
	 * length setting's value.
	 */
	public static final FloatParam DEFAULTS = BOND_LENGTH;
	public static final BoolParam DRAW_SHADOWS = PAGE_SHADOWS;
	public static final ColorParam HOVER_HIGHLIGHT = HOVER_COLOR;
	public static final IntHolder PAGE_HEIGHT = pageHeight;
	public static final IntHolder PAGE_WIDTH = pageWidth;
	public static final ColorParam SELECTED_HIGHLIGHT = SELECTED_COLOR;
	/**
	 * SELECTED_HIGHLIGHT, SELECTION_COLOR and selectedColor are three more names for
	 * SELECTED_COLOR; a value set through any of the four shows through all of them.
	 */
	public static final ColorParam SELECTION_COLOR = SELECTED_COLOR;
	public static final ColorParam SPECIAL_COLOR = ERROR_COLOR;
	public static final BoolParam accessory = INCLUDE_PREVIEWS;
	public static final BoolParam accountLinkedSetting = syncAccount;
	public static final BoolParam alphaInterpolation = ALPHA_INTERPOLATION_ALGORITHM;
	/**
	 * ANTIALIAS, antialias and antialiasing all name the one ANTI_ALIASING object.
	 */
	public static final BoolParam antialias = ANTI_ALIASING;
	public static final BoolParam antialiasing = ANTI_ALIASING;
	public static final IntHolder atomHitRadius = HOVER_DISTANCE;
	public static final BoolParam autosaveEnabled = AUTOSAVE_ENABLED;
	public static final IntHolder bondAngle = CHAIN_ANGLE;
	public static final FloatParam bondLength = BOND_LENGTH;
	public static final FloatParam bondTolerance = RADIUS_MULTIPLIER;
	public static final IntHolder borderBuffer = BORDER_BUFFER;
	public static final ColorParam bracketHighlightColor = HIGHLIGHT_COLOR;
	public static final BoolParam colorRendering = COLOR_RENDERING_ALGORITHM;
	/**
	 * connection holds the useHttps BoolParam itself; its value is that setting's boolean.
	 */
	public static final BoolParam connection = useHttps;
	public static final FontParam defaultFont = DEFAULT_FONT;
	/**
	 * displayScale, interfaceScale and uiScale are all INTERFACE_SCALE, the factor that scale()
	 * multiplies by. A change through any of them alters every size later computed through scale,
	 * fontSize and fontSizeFor.
	 */
	public static final FloatParam displayScale = INTERFACE_SCALE;
	public static final BoolParam dithering = DITHERING;
	public static final BoolParam fractionalMetrics = FONT_FRACTIONAL_METRICS;
	/**
	 * highlightStyle, bracketHighlightColor and defaultElement all share HIGHLIGHT_COLOR, so the
	 * colour that marks search hits is always the highlight colour; none of these names can hold a
	 * value of its own.
	 */
	public static final ColorParam highlightStyle = HIGHLIGHT_COLOR;
	/** The colour that marks the atoms and bonds of a search hit. */
	public static final ColorParam defaultElement = HIGHLIGHT_COLOR;
	public static final ColorParam hoverColor = HOVER_COLOR;
	public static final FloatParam imageScale = BITMAP_SCALE;
	public static final FloatParam interfaceScale = INTERFACE_SCALE;
	public static final IntHolder interpolationMode = IMAGE_SCALING;
	public static final BoolParam openRecentEnabled = RECENT_FILES_MENU;
	public static final IntHolder pageColumns = PAGE_COLUMNS;
	public static final IntHolder pageRows = PAGE_ROWS;
	/**
	 * pagesAcross and pageColumns both name PAGE_COLUMNS, just as pagesDown and pageRows both name
	 * PAGE_ROWS.
	 */
	public static final IntHolder pagesAcross = PAGE_COLUMNS;
	public static final IntHolder pagesDown = PAGE_ROWS;
	public static final Comment passwordSetting = accountPassword;
	public static final BoolParam renderQuality = RENDERING_ALGORITHM;
	public static final IntHolder resolution = RESOLUTION;
	public static final ColorParam selectedColor = SELECTED_COLOR;
	public static final IntHolder snapToGrid = SNAP_TO_GRID;
	public static final IntHolder strokeControl = STROKE_CONTROL;
	public static final BoolParam textAsShapes = TEXT_AS_SHAPES;
	public static final BoolParam transparency = TRANSPARENCY;
	/**
	 * uiFontName and uiFontSize are APPLICATION_FONT_FAMILY and APPLICATION_FONT_SIZE. fontFamily
	 * is a different setting with the same default, and defaultFontFamily reads fontFamily, so
	 * changing uiFontName does not change what defaultFontFamily returns.
	 */
	public static final Comment uiFontName = APPLICATION_FONT_FAMILY;
	public static final IntHolder uiFontSize = APPLICATION_FONT_SIZE;
	public static final FloatParam uiScale = INTERFACE_SCALE;
	public static final BoolParam updateCheckSetting = checkForUpdates;
	public static final Comment usernameSetting = accountUsername;
	public static final FloatParam zoom = SCALE;

	/** The style settings that documents carry: written with them and applied from them. */
	public static final ArrayList<CommandEvent> renderItems = new ArrayList<CommandEvent>(Arrays.<CommandEvent>asList(
			ANGLE_LIMIT, ANNOTATION_COLOR, APPLICATION_COLOR, BITMAP_SCALE, BOND_LENGTH, CLIP_ENABLED,
			CLIP_MARGIN, COLOR, COVALENT_ANGLE, COVALENT_GLYPH, COVALENT_SHIFT, COVALENT_WIDTH, DASHED,
			DASH_OFF, DASH_OFFSET, DASH_ON, DASH_PHASE_ADJUST, DOT_OFFSET, DOT_SIZE, DOUBLE_OFFSET,
			DOUBLE_RATIO, DOUBLE_STYLE, ERROR_COLOR, EXTEND_TO_RING, FONT, GRADIENT_FILL, HANDLE_COLOR,
			HANDLE_HOVER_COLOR, HIGHLIGHT_COLOR, HOVER_COLOR, INTERFACE_SCALE, LASSO_COLOR, LINEAR_GRADIENT,
			LINE_CAP, LINE_SPACING, MARGIN, MAX_OFFSET, MULTI_LINES, PREVIEW_COLOR, RADIUS_MULTIPLIER, SCALE,
			SCALED_SPACING, SECOND_WIDTH, SELECTED_COLOR, SELECTION_SIZE, SPECTRUM_CURVE_WIDTH,
			SPECTRUM_DASH_OFF, SPECTRUM_DASH_ON, SPECTRUM_DASH_PHASE, SPECTRUM_FILL_COLOR,
			SPECTRUM_FIT_COLOR, SPECTRUM_LINE_COLOR, SPECTRUM_LINE_WIDTH, SPECTRUM_STROKE_WIDTH, STYLE,
			THIN_WIDTH, TRIM_SINGLE_ENDS, TRIM_TO_LABELS, WAVE_LENGTH, WEDGE_SPLIT, WIDE_WIDTH, WIDTH,
			ZERO_DOT_SIZE, ZIGZAG_LENGTH, aromaticLineWidth, backgroundColor, bracketFont,
			bracketHighlightSize, bracketLineWidth, chargeArmLength, chargeColor, chargeNodeSize,
			defaultRingStyle, drawScale, hydrogenDistance, labelFont, laneColor, layout, ringScale,
			rulerColour, scaleDenom, scaleNum, substitutionColor, substitutionIconSize));
	/**
	 * renderItems is a new ArrayList filled from Arrays.asList. The fixed-size asList view alone
	 * could not grow or shrink, but the copy can. configurables, documentSettings,
	 * DOCUMENT_SETTINGS and hooks all name that one list, so an add or remove through any of them
	 * changes what load resets and what applyStyle uses when given null.
	 */
	public static final ArrayList<CommandEvent> configurables = renderItems;
	public static final ArrayList<CommandEvent> documentSettings = renderItems;
	public static final ArrayList<CommandEvent> DOCUMENT_SETTINGS = renderItems;
	/** Reset before a document's settings are read into them. */
	public static final ArrayList<CommandEvent> hooks = renderItems;

	/**
	 * generalItems is built the same way, as a growable copy, and lists the program's own
	 * preferences. No object is in both lists, so load, which walks generalItems first and
	 * renderItems second, resets each listed setting once.
	 */
	public static final ArrayList<CommandEvent> generalItems = new ArrayList<CommandEvent>(Arrays.<CommandEvent>asList(
			ALIGN_STEREO, ALPHA_INTERPOLATION_ALGORITHM, AMINE_BASE_NUCLEUS, ANNULENE_NAMES, ANTI_ALIASING,
			APPEND_WARNINGS, APPLICATION_FONT_FAMILY, APPLICATION_FONT_SIZE, AROMATIC_DOUBLE_MODE,
			AROMATIC_ONLY, AUTOSAVE_ENABLED, AUTO_CONNECT_RINGS, BENZENE_EXCEPTIONS, BENZO_FUSING,
			BIS_NOMENCLATURE, BMP_FORMAT, BONDS_FOCUSABLE, BORDER_BUFFER, CALCULATION_RESOLUTION,
			CAPITALIZE_FIRST_CHARACTER, CHAIN_ANGLE, CHEMDOODLE_COLLAGE_FORMAT, CHOOSE_BY_HOVER,
			CLEAN_RETAINS_STEREOCHEMISTRY, COLOR_RENDERING_ALGORITHM, CONSIDER_S_AND_P, CRAWLING_ANTS_EFFECT,
			DEFAULT_FONT, DELETE_BOND_BEHAVIOR, DITHERING, DOCUMENT_ALIGNMENT, DOUBLE_BOND_STEREOCHEMISTRY,
			DRAWING_MODE, DRAW_MODE, EXPAND_AMBIGUOUS_ELEMENTS, FAVOR_LARGEST_BASE_NUCLEUS, FIX_BOND_ANGLES,
			FIX_BOND_LENGTHS, FLIP_RETAINS_STEREOCHEMISTRY, FONT_FRACTIONAL_METRICS,
			FORCE_FUNCTIONAL_SUBSTITUENTS, FULL_NAMES_RING_ASSEMBLIES, GIF_FORMAT, HANTZSCH_1979_RULES,
			HANTZSCH_ENDING_E, HANTZSCH_WIDMAN_SYSTEM, HARDWARE_ACCELERATION, HIDE_DIALOGS, HOVER_DISTANCE,
			HTML_FORMAT, HYDRIDE_NAMES, IMAGE_SCALING, INCHI_FORMAT, INCLUDE_OBVIOUS_LOCANTS,
			INCLUDE_PREVIEWS, INCREMENT_PAST_TRIPLE, JAVA_IMAGE_FORMAT, JPG_FORMAT, LAYOUT_ANCHOR,
			MASS_FRAGMENTATION, MDLCT_FORMAT, MDLSK_FORMAT, MDL_MOL_FORMAT, MERGE_RING_ASSEMBLIES,
			MERGE_SUBSPIROS, METHOD_A_FOR_FUNCTIONAL_GROUPS, MOUSE_POSITION_ON_RULERS, NITRO_KETONE_COLLAPSE,
			NON_SYSTEMATIC_NAMES, OLE_OBJECT_FORMAT, ONLY_PARENTHESIS, OPEN_DOCUMENT_GRAPHICS_FORMAT,
			OPTIMIZE_ZONE_SIZE, ORTHO_META_PARA, PAGE_COLUMNS, PAGE_ROWS, PAGE_SHADOWS, PDF_FORMAT,
			PER_NOMENCLATURE, PICK_RINGS_OVER_CHAINS, PLACE_FIRST_SUFFIX_LOCANT, PLAIN_TEXT_FORMAT,
			PLAIN_TEXT_TYPE, PLAIN_TEXT_TYPE_CHOICE, PNG_720_DPI_FORMAT, PNG_FORMAT, POLYACENE_NAMES,
			POLYALENE_NAMES, POLYAPHENE_NAMES, POLYHELICENE_NAMES, POLYNAPHTHYLENE_NAMES,
			POLYPHENYLENE_NAMES, PORTRAIT, POSTSCRIPT_FORMAT, PPM_FORMAT, RADICAL_CHAIN_CONTRACTION,
			RECENT_FILES_MENU, RENDERING_ALGORITHM, REQUIRE_STARTING_ATOM, RESOLUTION, RING_ORDER_FIRST,
			RING_SEARCH_CUTOFF, ROSDAL_FORMAT, ROTATE_ATOM_TEXT, ROTATION_MODE_3D, RTF_FORMAT, RULER_MODE,
			SELECTION_BOUNDS_ON_RULERS, SEPARATE_MAIN_FUNCTIONAL_GROUP, SHIMMER_EFFECT,
			SHOW_TRANSFORM_MEASUREMENTS, SHOW_UNFIXED_MEASUREMENTS, SINGLE_BOND_BEHAVIOR, SLN_FORMAT,
			SMILES_FORMAT, SNAP_TO_GRID, SPACES_FOR_SEPARATION, SPECTRUM_DASHED, SPECTRUM_SHOW_BORDER,
			SPECTRUM_SHOW_TICKS, STROKE_CONTROL, TEMPLATE_OVERRIDES, TEXT_AS_SHAPES, TIFF_FORMAT,
			TRANSPARENCY, UNIFIED_FILECHOOSER_MEMORY, VECTOR_IMAGE_FORMAT, WIDGETS_UPDATE, accountPassword,
			accountUsername, applicationScope, aromaticDisplayMode, autosavePeriod, baseFontSize,
			cdxCombinePages, characterFontName, checkForUpdates, cmlOutputDimension, cmlStoreDataInArrays,
			comboSelection, confirmExit, defaultDirectory, devServer, development,
			embedImages, fallbackFontName, fileDialogFilter, fillAromaticRings, firstLimit, fixRings,
			flipRingAtoms, fontFamily, fontPreference, gridSize, gridVisible, hideWindowsOnFocusLoss,
			hoverEffects, hydrogenMode, iconTheme, implicitHydrogens, inchiIncludeAuxiliaryInfo,
			inchiIncludeKey, jcampConvertHzToPpm, landscapeSetting, layoutOverlays, locale, margin,
			marginBottom, marginLeft, marginRight, marginTop, maxFileSize, maxResults,
			molBondLengthConversion, molForceV3000, molOutputHydrogenCounts, nativeFileDialog, openLastFile,
			pageHeight, pageWidth, pdbConvertCoordinates, pdbDeduceBonds, pdbOutputHigherBondOrders,
			pdbReadConect, popupWidth, relay, searchPath, secondLimit, settingFive, settingFour, settingOne,
			settingSeven, settingSix, settingThree, settingTwo, skcByteOrder, skipPdb, smilesAsteriskAsQuery,
			smilesInferDoubleBonds, smilesKekulizeInput, smilesOutputAromaticity,
			smilesOutputStereochemistry, startupAction, statusBar, symbolFontFamily, syncAccount,
			syncChoosers, toolbarStyle, tooltips, undoLimit, useHttps, valueFour, valueOne, valueThree,
			valueTwo, windowLayout, xyzAtomIdentifier));

	/** Recently opened files, oldest first, at most ten. */
	public static final ArrayList<String> recentEntries = new ArrayList<String>(10);
	/**
	 * recentFiles is the same list as recentEntries. The 10 given to the constructor is only the
	 * starting capacity. The bound of ten holds only for entries added through addRecentEntry; an
	 * add made directly on either name bypasses it.
	 */
	public static final ArrayList<String> recentFiles = recentEntries;

	/** Base name of the search session files. */
	public static final String sessionFile = "search_session";

	/**
	 * Font objects cannot change after creation, so baseFont sharing this object with font lets no
	 * change through one name reach the other. Java's Font constructor falls back to the Dialog
	 * logical font for a family it cannot find, so a family that is not installed still yields a
	 * usable font.
	 */
	public static final Font font = new Font("SansSerif", Font.PLAIN, 12);
	public static final Font baseFont = font;
	public static final Font textAreaFont = new Font("Monospaced", Font.PLAIN, 12);
	public static final Font smallFont = new Font("SansSerif", Font.PLAIN, 10);
	public static final Font symbolFont = new Font("Serif", Font.PLAIN, 12);
	public static final Font dejaVuFont = new Font("DejaVu Sans", Font.PLAIN, 12);
	public static final Font trialFont = new Font("SansSerif", Font.BOLD, 48);
	public static final Font trialUrlFont = new Font("SansSerif", Font.PLAIN, 18);

	/**
	 * The private constructor leaves the class without instances; every field and method is static
	 * and shared across the whole program.
	 */
	private Constants() {
	}

	/** Returns every setting to the value kept by its last save. */
	public static void load() {
		// generalItems is loaded before renderItems. If one setting's load throws, the loop stops
		// there, and every later setting in both lists keeps the value it had before the call.
		for (CommandEvent c : generalItems)
			c.load();
		for (CommandEvent c : renderItems)
			c.load();
	}

	/**
	 * Adds a file to the recent files as the newest entry; a file already listed moves there, and
	 * the oldest entries go beyond ten.
	 */
	public static void addRecentEntry(String entry) {
		// On Windows every forward slash becomes a backslash before any comparison, so
		// "C:/docs/a.mol" and "C:\docs\a.mol" end up as one entry. Matcher.quoteReplacement is
		// needed because a lone backslash in a replaceAll replacement is an escape character and
		// would throw IllegalArgumentException. A null entry fails here on Windows; elsewhere it
		// is stored like any other string.
		if (Platform.isWindows)
			entry = entry.replaceAll("/", Matcher.quoteReplacement("\\"));
		// Removing the existing copy first moves a repeated file to the newest end instead of
		// listing it twice. The match uses equals, so it is case-sensitive. Only the first equal
		// entry is removed, which suffices while every entry has come through this method.
		recentEntries.remove(entry);
		// Trims from the oldest end until there is room for one more, so after the add the list
		// holds at most ten. Example: with ten entries and a new file, one is dropped and the list
		// returns to ten. With ten entries that include the file itself, the remove above leaves
		// nine and nothing is dropped.
		while (recentEntries.size() >= 10)
			recentEntries.remove(0);
		// Appending at the end keeps the list ordered oldest first, with the newest last.
		recentEntries.add(entry);
	}

	/**
	 * Takes the style of a drawing into the settings: each setting of the list (the document
	 * settings when null) gets the value of the drawing's property of the same kind and name.
	 */
	public static void applyStyle(Drawable drawing, ArrayList<CommandEvent> settings) {
		// Every property of the drawing is compared with every setting, so the cost grows with
		// both counts. A pair matches only when the classes are exactly equal, so a subclass never
		// matches its parent, and the names are equal. Example: a drawing FloatParam named like
		// BOND_LENGTH updates BOND_LENGTH, while a BoolParam of that name is skipped. Properties
		// with no match are ignored, matches call applyFrom in the drawing's order, and an empty
		// settings list changes nothing.
		for (CommandEvent p : (ArrayList<CommandEvent>) drawing.getStyleProperties())
			for (CommandEvent c : settings == null ? configurables : settings)
				if (c.getClass() == p.getClass() && c.getName().equals(p.getName()))
					c.applyFrom(p);
	}

	public static String defaultFontFamily() {
		// Returns the fontFamily setting's current string, not a Font. Its default is "SansSerif",
		// and the result can differ from uiFontName, which is a separate setting.
		return fontFamily.value;
	}

	/** A size in pixels at the interface scale. */
	public static int scale(int size) {
		// The int is widened to float, multiplied, and rounded half up by Math.round. Example at a
		// factor of 1.5: 12 gives 18.0 and so 18; 5 gives 7.5 and so 8; -5 gives -7.5 and so -7,
		// because rounding half up moves toward positive infinity. Above 2^24 the float product
		// can lose precision, and a result beyond int range is clamped to Integer.MAX_VALUE or
		// MIN_VALUE.
		return Math.round(size * INTERFACE_SCALE.value);
	}

	public static int scale(float size) {
		// Uses the same rounding for a float size, without the widening. Example at a factor of
		// 1.0: 5.5 gives 6 and 5.4 gives 5; at 2.0, 0.75 gives 1.5 and so 2.
		return Math.round(size * INTERFACE_SCALE.value);
	}

	public static int fontSize(int size) {
		// Scales a font size exactly like any other pixel size, so at a factor of 1.25 a size of
		// 12 becomes 15.
		return scale(size);
	}

	public static int fontSizeFor(int size) {
		// Gives the same result as fontSize; both forward to scale(int).
		return scale(size);
	}
}
