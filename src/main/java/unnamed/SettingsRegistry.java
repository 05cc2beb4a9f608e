/*
 * Defines the program's settings as static objects, each built in the static initializer from a
 * default value, a name string and a short code string, and gathers them, together with several
 * entries owned by Constants, into two lists, generalSettings and renderSettings. resetAll,
 * loadAll and saveAll walk both lists, general first, calling one method on each element, so a
 * setting takes part in these bulk operations only if it is added to a list here. addRecentEntry
 * keeps a bounded list of strings ordered oldest to newest, and mergeSetting copies one setting
 * into the entry with the same key in a Renderable's own settings list. All of this state is
 * static and shared, and none of the methods synchronize.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * Has only static members, so everything is reached through the class itself and the static block
 * runs once, when the class is first initialized.
 */
public final class SettingsRegistry {
	/**
	 * Raw list of strings filled only by addRecentEntry, which keeps it at ten entries or fewer
	 * with the newest last. It is in neither settings list, so loadAll, saveAll and resetAll never
	 * touch it. final fixes the list object, not its contents.
	 */
	public static final ArrayList recentEntries;
	/**
	 * Each of these names is assigned exactly once in the static block. Being final, the name
	 * always refers to the same setting object, and code elsewhere can hold on to that object.
	 */
	public static final BoolParam transformInvertZoom, renderAtoms, renderBonds, renderBondsUseSplit, renderBondsShowOrder, renderBondsLines, warnRosdal, warnCharmm, warnCml, warnSmiles, warnCwcJs, warnInchi, warnMdl, warnPdb, warnMmd, warnMol2, warnSln, warnXyz, clipboardText, clipboardBitmapJava, clipboardBitmapPng, clipboardBitmapJpeg, clipboardBitmapGif, clipboardBitmapPpm, clipboardBitmapTiff, clipboardBitmapBmp, clipboardIc3, clipboardSmiles, clipboardSln, clipboardInchi, clipboardRosdal, clipboardMol, clipboardMdlct, multisampling, inertiaEnabled, renderAtomLabels, sceneFontBold, sceneFontItalic, renderCompass, warnCif, sceneFontShadow, renderPicker, debugDisplayRibbonGuides, renderRibbonsSegment, renderTubesSegment, renderRibbonsShow, renderTubesShow, renderAtomsWater, renderAtomsWaterStars, renderLaddersShow, renderLaddersUseSpheres, renderRibbonsTrace, algorithmBackboneCatmullrom;
	public static final ColorParam colorBackground, renderAtomsColorDiffuse, renderBondsColor, renderAtomsColorAmbient, renderAtomsColorSpecular, renderBondsColorAmbient, renderBondsColorSpecular, renderLightColorDiffuse, renderLightColorSpecular, renderShapesStrokesColor, renderTextColor, renderRibbonsFrontColor, renderRibbonsBackColor, renderTubesColor, renderModelsColorAmbient, renderModelsColorSpecular, renderLadderColor, renderLadderPlatformColor, renderFogColor, renderSurfacesColor, renderAtomsSurfacesAmbient, renderAtomsSurfacesSpecular;
	public static final FloatParam transformRotateMod, renderAtomsRadiusMultiplier, renderAtomsConstantRadius, renderBondsRadius, renderBondsLineWidth, inertiaCutoff, inertiaDuration, renderShapesStrokeWidth, renderRibbonsThickness, renderRibbonsWidth, renderRibbonsSecondaryFeaturesWidthMultiplier, renderRibbonsHelixExpansion, renderTubesDiameter, renderTubesHelixExpansion, renderLadderBackboneDiameter, renderLadderPlatformHandleDiameter, renderLadderPlatformHandleThickness, renderLadderSphereDiameter, renderRibbonTraceWidth, renderFogStart, renderFogEnd, renderFogDensity, renderSurfacesStrokeWidth, renderSurfacesPointWidth, renderSurfacesAlpha;
	/**
	 * These are private and not final, so code outside this class reaches them only through
	 * generalSettings, where each is added. That is how the bulk load, save and reset still cover
	 * them.
	 */
	private static FloatParam animationRotationDuration, animationRockDuration, animationRockDegrees, animationYoyoDuration, animationYoyoDistance, renderSurfacesProbeRadius;
	public static final IntHolder elementColor, projection, meshAtomsResolution, renderAtomsRadiusConvention, meshBondsResolution, shaderType, renderAtomsShininess, renderBondsShininess, animationResolution, sceneFontSize, compassType, renderRibbonResidueColorset, meshRibbonHorizontalResolution, meshRibbonVerticalResolution, meshTubesHorizontalResolution, meshTubesVerticalResolution, renderTubesResidueColorset, renderModelsShininess, renderLadderResidueColorset, meshLadderHorizontalResolution, meshLadderVerticalResolution, meshPlatformResolution, renderFogMode, renderSurfacesType, renderSurfacesSmoothingPasses, renderSurfacesPolygonalization, renderSurfacesNormals, renderSurfacesShininess, renderSurfacesResolution;
	/**
	 * Like the private floats, this is reachable from outside only as an element of
	 * generalSettings.
	 */
	private static IntHolder multisamplingPasses;
	/**
	 * Comment objects take text defaults and an extra boolean argument. textCopyType goes into
	 * generalSettings and sceneFontFamily into renderSettings.
	 */
	public static final Comment textCopyType, sceneFontFamily;
	/**
	 * Private axis settings. Each starts from its own float array and is reachable from outside
	 * only through generalSettings.
	 */
	private static VectorParam animationRotationAxis, animationRockAxis;
	/**
	 * Raw lists. The bulk methods cast each element to CommandEvent while iterating, so anything
	 * added here that is not a CommandEvent makes those loops throw ClassCastException when they
	 * reach it. The order of the add calls below is the order in which reset, load and save run.
	 */
	public static final ArrayList generalSettings, renderSettings;

	static {
		// Runs first during class initialization and sets the shared interfaceScale value to 1.0
		// whenever this class is initialized. interfaceScale is also added to generalSettings
		// below, so a later loadAll or resetAll acts on it after this assignment.
		Constants.interfaceScale.value = 1.0F;
		// The 10 here only sizes the initial backing array. The actual limit of ten entries is
		// enforced in addRecentEntry.
		recentEntries = new ArrayList(10);
		// Every setting is built the same way: default value first, then a name string, then a
		// short code string. mergeSetting matches settings by getKey() and stops at the first
		// match, so two settings with the same key would make the second one unreachable through
		// it.
		transformInvertZoom = new BoolParam(false, "transform_invert_zoom", "b1");
		renderAtoms = new BoolParam(true, "render_atoms", "b2");
		renderBonds = new BoolParam(true, "render_bonds", "b3");
		renderBondsUseSplit = new BoolParam(false, "render_bonds_use_split", "b4");
		renderBondsShowOrder = new BoolParam(true, "render_bonds_show_order", "b5");
		renderBondsLines = new BoolParam(false, "render_bonds_lines", "b6");
		warnRosdal = new BoolParam(true, "warn_rosdal", "b7");
		warnCharmm = new BoolParam(true, "warn_charmm", "b8");
		warnCml = new BoolParam(true, "warn_cml", "b9");
		warnSmiles = new BoolParam(true, "warn_smiles", "b10");
		warnCwcJs = new BoolParam(true, "warn_cwc_js", "b11");
		warnInchi = new BoolParam(true, "warn_inchi", "b12");
		warnMdl = new BoolParam(true, "warn_mdl", "b13");
		warnPdb = new BoolParam(true, "warn_pdb", "b14");
		warnMmd = new BoolParam(true, "warn_mmd", "b15");
		warnMol2 = new BoolParam(true, "warn_mol2", "b16");
		warnSln = new BoolParam(true, "warn_sln", "b17");
		warnXyz = new BoolParam(true, "warn_xyz", "b18");
		clipboardText = new BoolParam(false, "clipboard_text", "b19");
		clipboardBitmapJava = new BoolParam(true, "clipboard_bitmap_java", "b20");
		clipboardBitmapPng = new BoolParam(true, "clipboard_bitmap_png", "b21");
		clipboardBitmapJpeg = new BoolParam(false, "clipboard_bitmap_jpeg", "b22");
		clipboardBitmapGif = new BoolParam(false, "clipboard_bitmap_gif", "b23");
		clipboardBitmapPpm = new BoolParam(false, "clipboard_bitmap_ppm", "b24");
		clipboardBitmapTiff = new BoolParam(false, "clipboard_bitmap_tiff", "b25");
		clipboardBitmapBmp = new BoolParam(false, "clipboard_bitmap_bmp", "b26");
		clipboardIc3 = new BoolParam(true, "clipboard_ic3", "b27");
		clipboardSmiles = new BoolParam(false, "clipboard_smiles", "b28");
		clipboardSln = new BoolParam(false, "clipboard_sln", "b29");
		clipboardInchi = new BoolParam(false, "cliboard_inchi", "b30");
		clipboardRosdal = new BoolParam(false, "clipboard_rosdal", "b31");
		clipboardMol = new BoolParam(true, "clipboard_mol", "b32");
		clipboardMdlct = new BoolParam(true, "clipboard_mdlct", "b33");
		multisampling = new BoolParam(true, "multisampling", "b34");
		inertiaEnabled = new BoolParam(true, "inertia", "b35");
		renderAtomLabels = new BoolParam(false, "render_atom_labels", "b36");
		sceneFontBold = new BoolParam(true, "scene_font_bold", "b37");
		sceneFontItalic = new BoolParam(false, "scene_font_italic", "b38");
		renderCompass = new BoolParam(true, "render_compass", "b40");
		warnCif = new BoolParam(true, "warn_cif", "b41");
		sceneFontShadow = new BoolParam(true, "scene_font_shadow", "b42");
		// This setting and debugDisplayRibbonGuides on the next line are never added to
		// generalSettings or renderSettings. resetAll, loadAll and saveAll therefore leave both at
		// whatever value they hold.
		renderPicker = new BoolParam(false, "render_picker", "b43");
		debugDisplayRibbonGuides = new BoolParam(false, "debug_display_ribbon_guides", "b44");
		renderRibbonsSegment = new BoolParam(false, "render_ribbons_segment", "b45");
		renderTubesSegment = new BoolParam(false, "render_tubes_segment", "b46");
		renderRibbonsShow = new BoolParam(true, "render_ribbons_show", "b47");
		renderTubesShow = new BoolParam(false, "render_tubes_show", "b48");
		renderAtomsWater = new BoolParam(false, "render_atoms_water", "b52");
		renderAtomsWaterStars = new BoolParam(true, "render_atoms_water_stars", "b53");
		renderLaddersShow = new BoolParam(true, "render_ladders_show", "b54");
		renderLaddersUseSpheres = new BoolParam(false, "render_ladders_use_spheres", "b55");
		renderRibbonsTrace = new BoolParam(false, "render_ribbons_trace", "b56");
		algorithmBackboneCatmullrom = new BoolParam(false, "algorithm_backbone_catmullrom", "b57");
		// Colour defaults are java.awt.Color values, either the class constants or colours built
		// from three RGB components in the 0 to 255 range.
		colorBackground = new ColorParam(Color.BLACK, "color_background", "c1");
		renderAtomsColorDiffuse = new ColorParam(Color.LIGHT_GRAY, "render_atoms_color_diffuse", "c2");
		renderBondsColor = new ColorParam(Color.GRAY, "render_bonds_color", "c3");
		renderAtomsColorAmbient = new ColorParam(Color.BLACK, "render_atoms_color_ambient", "c4");
		renderAtomsColorSpecular = new ColorParam(new Color(85, 85, 85), "render_atoms_color_specular", "c5");
		renderBondsColorAmbient = new ColorParam(Color.BLACK, "render_bonds_color_ambient", "c6");
		renderBondsColorSpecular = new ColorParam(new Color(85, 85, 85), "render_bonds_color_specular", "c7");
		renderLightColorDiffuse = new ColorParam(Color.WHITE, "render_light_color_diffuse", "c8");
		renderLightColorSpecular = new ColorParam(Color.WHITE, "render_light_color_specular", "c9");
		renderShapesStrokesColor = new ColorParam(Color.WHITE, "render_shapes_strokes_color", "c10");
		renderTextColor = new ColorParam(Color.WHITE, "render_text_color", "c11");
		renderRibbonsFrontColor = new ColorParam(Color.RED, "render_ribbons_front_color", "c12");
		renderRibbonsBackColor = new ColorParam(Color.YELLOW, "render_ribbons_back_color", "c13");
		renderTubesColor = new ColorParam(Color.RED, "render_tubes_color", "c14");
		renderModelsColorAmbient = new ColorParam(Color.BLACK, "render_models_color_ambient", "c15");
		renderModelsColorSpecular = new ColorParam(new Color(85, 85, 85), "render_models_color_specular", "c16");
		renderLadderColor = new ColorParam(new Color(85, 85, 85), "render_ladder_color", "c17");
		renderLadderPlatformColor = new ColorParam(Color.RED, "render_ladder_platform_color", "c18");
		renderFogColor = new ColorParam(Color.BLACK, "render_fog_color", "c19");
		renderSurfacesColor = new ColorParam(new Color(200, 173, 127), "render_surfaces_color", "c20");
		renderAtomsSurfacesAmbient = new ColorParam(Color.BLACK, "render_atoms_surfaces_ambient", "c21");
		renderAtomsSurfacesSpecular = new ColorParam(Color.BLACK, "render_atoms_surfaces_specular", "c22");
		// Where an integer literal is given, such as 1, Java widens it to the float 1.0f for the
		// FloatParam default.
		transformRotateMod = new FloatParam(1, "transform_rotate_mod", "f1");
		renderAtomsRadiusMultiplier = new FloatParam(0.3f, "render_atoms_radius_multiplier", "f2");
		renderAtomsConstantRadius = new FloatParam(1, "render_atoms_constant_radius", "f3");
		renderBondsRadius = new FloatParam(0.15f, "render_bonds_radius", "f4");
		renderBondsLineWidth = new FloatParam(1, "render_bonds_line_width", "f5");
		inertiaCutoff = new FloatParam(0.75f, "inertia_cutoff", "f6");
		inertiaDuration = new FloatParam(2.5f, "inertia_duration", "f7");
		animationRotationDuration = new FloatParam(10, "animation_rotation_duration", "f8");
		animationRockDuration = new FloatParam(5, "animation_rock_duration", "f9");
		animationRockDegrees = new FloatParam(90, "animation_rock_degrees", "f10");
		animationYoyoDuration = new FloatParam(5, "animation_yoyo_duration", "f11");
		animationYoyoDistance = new FloatParam(10, "animation_yoyo_distance", "f12");
		renderShapesStrokeWidth = new FloatParam(2.5f, "render_shapes_stroke_width", "f13");
		renderRibbonsThickness = new FloatParam(0.4f, "render_ribbons_thickness", "f14");
		renderRibbonsWidth = new FloatParam(1, "render_ribbons_width", "f15");
		renderRibbonsSecondaryFeaturesWidthMultiplier = new FloatParam(4, "render_ribbons_secondary_features_width_multiplier", "f16");
		renderRibbonsHelixExpansion = new FloatParam(1.5f, "render_ribbons_helix_expansion", "f17");
		renderTubesDiameter = new FloatParam(1, "render_tubes_diameter", "f18");
		renderTubesHelixExpansion = new FloatParam(1.5f, "render_tubes_helix_expansion", "f19");
		renderLadderBackboneDiameter = new FloatParam(1.8f, "render_ladder_backbone_diameter", "f20");
		renderLadderPlatformHandleDiameter = new FloatParam(1, "render_ladder_platform_handle_diameter", "f21");
		renderLadderPlatformHandleThickness = new FloatParam(1, "render_ladder_platform_handle_thickness", "f22");
		renderLadderSphereDiameter = new FloatParam(2.5f, "render_ladder_sphere_diameter", "f23");
		renderRibbonTraceWidth = new FloatParam(1, "render_ribbon_trace_width", "f24");
		renderFogStart = new FloatParam(0, "render_fog_start", "f25");
		renderFogEnd = new FloatParam(1, "render_fog_end", "f26");
		renderFogDensity = new FloatParam(1, "render_fog_density", "f27");
		renderSurfacesStrokeWidth = new FloatParam(2.5f, "render_surfaces_stroke_width", "f28");
		renderSurfacesPointWidth = new FloatParam(2.5f, "render_surfaces_point_width", "f29");
		renderSurfacesAlpha = new FloatParam(0.5f, "render_surfaces_alpha", "f31");
		renderSurfacesProbeRadius = new FloatParam(1.4f, "render_surfaces_probe_radius", "f32");
		elementColor = new IntHolder(1, "element_color", "i1");
		projection = new IntHolder(0, "projection", "i2");
		meshAtomsResolution = new IntHolder(60, "mesh_atoms_resolution", "i3");
		renderAtomsRadiusConvention = new IntHolder(1, "render_atoms_radius_convention", "i4");
		meshBondsResolution = new IntHolder(60, "mesh_bonds_resolution", "i5");
		multisamplingPasses = new IntHolder(5, "multisampling_passes", "i6");
		shaderType = new IntHolder(0, "shader_type", "i7");
		renderAtomsShininess = new IntHolder(32, "render_atoms_shininess", "i8");
		renderBondsShininess = new IntHolder(32, "render_bonds_shininess", "i9");
		animationResolution = new IntHolder(30, "animation_resolution", "i10");
		sceneFontSize = new IntHolder(12, "scene_font_size", "i11");
		compassType = new IntHolder(1, "compass_type", "i12");
		renderRibbonResidueColorset = new IntHolder(0, "render_ribbon_residue_colorset", "i13");
		meshRibbonHorizontalResolution = new IntHolder(9, "mesh_ribbon_horizontal_resolution", "i14");
		meshRibbonVerticalResolution = new IntHolder(10, "mesh_ribbon_vertical_resolution", "i15");
		meshTubesHorizontalResolution = new IntHolder(30, "mesh_tubes_horizontal_resolution", "i16");
		meshTubesVerticalResolution = new IntHolder(10, "mesh_tubes_vertical_resolution", "i17");
		renderTubesResidueColorset = new IntHolder(0, "render_tubes_residue_colorset", "i18");
		renderModelsShininess = new IntHolder(32, "render_models_shininess", "i19");
		renderLadderResidueColorset = new IntHolder(0, "render_ladder_residue_colorset", "i20");
		meshLadderHorizontalResolution = new IntHolder(30, "mesh_ladder_horizontal_resolution", "i21");
		meshLadderVerticalResolution = new IntHolder(10, "mesh_ladder_vertical_resolution", "i22");
		meshPlatformResolution = new IntHolder(30, "mesh_platform_resolution", "i23");
		renderFogMode = new IntHolder(0, "render_fog_mode", "i24");
		renderSurfacesType = new IntHolder(2, "render_surfaces_type", "i25");
		renderSurfacesSmoothingPasses = new IntHolder(1, "render_surfaces_smoothing_passes", "i26");
		renderSurfacesPolygonalization = new IntHolder(1, "render_surfaces_polygonalization", "i27");
		renderSurfacesNormals = new IntHolder(2, "render_surfaces_normals", "i28");
		renderSurfacesShininess = new IntHolder(0, "render_surfaces_shininess", "i29");
		renderSurfacesResolution = new IntHolder(40, "render_surfaces_resolution", "i30");
		// The true argument appears only on the two Comment settings. Both are built after the
		// numeric settings and before the vectors.
		textCopyType = new Comment("smiles", "text_copy_type", true, "s1");
		sceneFontFamily = new Comment(Constants.defaultFontFamily(), "scene_font_family", true, "s4");
		// Each axis gets its own array literal, {0, 1, 0}, which is the unit vector along y. The
		// two settings therefore never start out sharing one array object.
		animationRotationAxis = new VectorParam(new float[] { 0, 1, 0 }, "animation_rotation_axis", "v1");
		animationRockAxis = new VectorParam(new float[] { 0, 1, 0 }, "animation_rock_axis", "v2");
		// Settings built above appear in only one list, so each one is reset, loaded and saved
		// once per bulk call. A setting added to both lists would be processed twice, general pass
		// first.
		generalSettings = new ArrayList();
		// These objects are declared in Constants rather than here. Listing them means the bulk
		// reset, load and save in this class also cover them.
		generalSettings.add(Constants.windowLayout);
		generalSettings.add(Constants.interfaceScale);
		generalSettings.add(Constants.locale);
		generalSettings.add(Constants.startupAction);
		generalSettings.add(Constants.defaultDirectory);
		generalSettings.add(Constants.toolbarStyle);
		generalSettings.add(Constants.statusBar);
		generalSettings.add(Constants.tooltips);
		generalSettings.add(Constants.undoLimit);
		generalSettings.add(Constants.gridVisible);
		generalSettings.add(Constants.gridSize);
		generalSettings.add(Constants.snapToGrid);
		generalSettings.add(Constants.confirmExit);
		generalSettings.add(Constants.iconTheme);
		generalSettings.add(Constants.nativeFileDialog);
		generalSettings.add(Constants.fileDialogFilter);
		generalSettings.add(Constants.antialiasing);
		generalSettings.add(Constants.openLastFile);
		// the online account linked in the preferences, which the start signs in with
		generalSettings.add(Constants.syncAccount);
		generalSettings.add(Constants.accountUsername);
		generalSettings.add(Constants.accountPassword);
		// From here on the list takes settings built in this class: transform, the per-format warn
		// flags, then clipboard, multisampling, inertia, animation and compass options.
		generalSettings.add(transformInvertZoom);
		generalSettings.add(transformRotateMod);
		generalSettings.add(warnRosdal);
		generalSettings.add(warnCharmm);
		generalSettings.add(warnCml);
		generalSettings.add(warnSmiles);
		generalSettings.add(warnCwcJs);
		generalSettings.add(warnInchi);
		generalSettings.add(warnMdl);
		generalSettings.add(warnPdb);
		generalSettings.add(warnMmd);
		generalSettings.add(warnMol2);
		generalSettings.add(warnSln);
		generalSettings.add(warnXyz);
		generalSettings.add(warnCif);
		generalSettings.add(clipboardText);
		generalSettings.add(textCopyType);
		generalSettings.add(clipboardBitmapJava);
		generalSettings.add(clipboardBitmapPng);
		generalSettings.add(clipboardBitmapJpeg);
		generalSettings.add(clipboardBitmapGif);
		generalSettings.add(clipboardBitmapPpm);
		generalSettings.add(clipboardBitmapTiff);
		generalSettings.add(clipboardBitmapBmp);
		generalSettings.add(clipboardIc3);
		generalSettings.add(clipboardSmiles);
		generalSettings.add(clipboardSln);
		generalSettings.add(clipboardInchi);
		generalSettings.add(clipboardRosdal);
		generalSettings.add(clipboardMol);
		generalSettings.add(clipboardMdlct);
		generalSettings.add(multisampling);
		generalSettings.add(multisamplingPasses);
		generalSettings.add(inertiaEnabled);
		generalSettings.add(inertiaCutoff);
		generalSettings.add(inertiaDuration);
		generalSettings.add(animationRotationDuration);
		generalSettings.add(animationRotationAxis);
		generalSettings.add(animationRockDuration);
		generalSettings.add(animationRockDegrees);
		generalSettings.add(animationRockAxis);
		generalSettings.add(animationResolution);
		generalSettings.add(animationYoyoDuration);
		generalSettings.add(animationYoyoDistance);
		generalSettings.add(renderCompass);
		generalSettings.add(compassType);
		// Holds every setting built above that governs drawing, except the two flags noted at
		// renderPicker.
		renderSettings = new ArrayList();
		renderSettings.add(renderAtoms);
		renderSettings.add(renderBonds);
		renderSettings.add(renderBondsUseSplit);
		renderSettings.add(renderBondsShowOrder);
		renderSettings.add(renderBondsLines);
		renderSettings.add(colorBackground);
		renderSettings.add(renderAtomsColorDiffuse);
		renderSettings.add(renderBondsColor);
		renderSettings.add(renderAtomsRadiusMultiplier);
		renderSettings.add(renderAtomsConstantRadius);
		renderSettings.add(renderBondsRadius);
		renderSettings.add(elementColor);
		renderSettings.add(projection);
		renderSettings.add(meshAtomsResolution);
		renderSettings.add(renderAtomsRadiusConvention);
		renderSettings.add(meshBondsResolution);
		renderSettings.add(renderBondsLineWidth);
		renderSettings.add(renderAtomsColorAmbient);
		renderSettings.add(renderAtomsColorSpecular);
		renderSettings.add(renderBondsColorAmbient);
		renderSettings.add(renderBondsColorSpecular);
		renderSettings.add(renderAtomsShininess);
		renderSettings.add(renderBondsShininess);
		renderSettings.add(renderLightColorDiffuse);
		renderSettings.add(renderLightColorSpecular);
		renderSettings.add(renderAtomLabels);
		renderSettings.add(shaderType);
		renderSettings.add(sceneFontFamily);
		renderSettings.add(sceneFontSize);
		renderSettings.add(renderShapesStrokesColor);
		renderSettings.add(renderTextColor);
		renderSettings.add(renderShapesStrokeWidth);
		renderSettings.add(sceneFontBold);
		renderSettings.add(sceneFontItalic);
		renderSettings.add(sceneFontShadow);
		renderSettings.add(renderRibbonsFrontColor);
		renderSettings.add(renderRibbonsBackColor);
		renderSettings.add(renderRibbonsThickness);
		renderSettings.add(renderRibbonsSegment);
		renderSettings.add(renderRibbonResidueColorset);
		renderSettings.add(renderRibbonsWidth);
		renderSettings.add(renderRibbonsSecondaryFeaturesWidthMultiplier);
		renderSettings.add(renderRibbonsHelixExpansion);
		renderSettings.add(meshRibbonHorizontalResolution);
		renderSettings.add(meshRibbonVerticalResolution);
		renderSettings.add(renderTubesSegment);
		renderSettings.add(renderTubesColor);
		renderSettings.add(renderTubesDiameter);
		renderSettings.add(renderTubesHelixExpansion);
		renderSettings.add(renderTubesResidueColorset);
		renderSettings.add(meshTubesHorizontalResolution);
		renderSettings.add(meshTubesVerticalResolution);
		renderSettings.add(renderRibbonsShow);
		renderSettings.add(renderTubesShow);
		renderSettings.add(renderModelsColorAmbient);
		renderSettings.add(renderModelsColorSpecular);
		renderSettings.add(renderModelsShininess);
		renderSettings.add(renderAtomsWater);
		renderSettings.add(renderAtomsWaterStars);
		renderSettings.add(renderLadderColor);
		renderSettings.add(renderLaddersShow);
		renderSettings.add(renderLadderPlatformColor);
		renderSettings.add(renderLadderResidueColorset);
		renderSettings.add(renderLadderBackboneDiameter);
		renderSettings.add(renderLadderPlatformHandleDiameter);
		renderSettings.add(meshLadderHorizontalResolution);
		renderSettings.add(meshLadderVerticalResolution);
		renderSettings.add(meshPlatformResolution);
		renderSettings.add(renderLadderPlatformHandleThickness);
		renderSettings.add(renderLaddersUseSpheres);
		renderSettings.add(renderLadderSphereDiameter);
		renderSettings.add(renderRibbonsTrace);
		renderSettings.add(algorithmBackboneCatmullrom);
		renderSettings.add(renderRibbonTraceWidth);
		renderSettings.add(renderFogColor);
		renderSettings.add(renderFogStart);
		renderSettings.add(renderFogEnd);
		renderSettings.add(renderFogDensity);
		renderSettings.add(renderFogMode);
		renderSettings.add(renderSurfacesColor);
		renderSettings.add(renderSurfacesStrokeWidth);
		renderSettings.add(renderSurfacesPointWidth);
		renderSettings.add(renderSurfacesType);
		renderSettings.add(renderSurfacesSmoothingPasses);
		renderSettings.add(renderSurfacesNormals);
		renderSettings.add(renderSurfacesResolution);
		renderSettings.add(renderSurfacesAlpha);
		renderSettings.add(renderAtomsSurfacesAmbient);
		renderSettings.add(renderAtomsSurfacesSpecular);
		renderSettings.add(renderSurfacesShininess);
		renderSettings.add(renderSurfacesProbeRadius);
		renderSettings.add(renderSurfacesPolygonalization);
	}

	/**
	 * On Windows, first rewrites forward slashes as backslashes. It then moves an existing equal
	 * entry to the end, or appends a new one, after trimming the oldest entries so the list never
	 * holds more than ten. For example, [a, b, c] plus b gives [a, c, b].
	 */
	public static void addRecentEntry(String entry) {
		if (Platform.isWindows) {
			// replaceAll reads its pattern as a regex and its replacement with backslash as an
			// escape character. A lone backslash replacement would therefore throw, so
			// quoteReplacement makes it literal. For example, "C:/data/x.mol" becomes
			// "C:\data\x.mol".
			entry = entry.replaceAll("/", Matcher.quoteReplacement("\\"));
		}
		// Slashes are normalized before this check, so on Windows the same path given with either
		// separator counts as one entry. Because every add goes through this removal, at most one
		// equal string is ever present, and removing it moves the entry to the newest position.
		if (recentEntries.contains(entry)) {
			recentEntries.remove(entry);
		}
		// keep at most ten entries, dropping the oldest first
		while (recentEntries.size() >= 10) {
			// Index 0 is the oldest entry. With ten entries and a new string, one pass leaves nine
			// before the add. If the string was just removed above, the size is already nine and
			// the loop does not run.
			recentEntries.remove(0);
		}
		// Appending keeps the newest entry last. A full list of ten with new entry x loses its
		// first element and ends with x as element ten.
		recentEntries.add(entry);
	}

	/**
	 * Calls reset on every element of generalSettings, then on every element of renderSettings.
	 * recentEntries and the two unlisted flags are left unchanged. If one reset throws, the
	 * elements after it are not reset.
	 */
	public static void resetAll() {
		// The unchecked cast does not inspect the elements. Each element is cast to CommandEvent
		// only as the loop reaches it.
		for (CommandEvent current : (ArrayList<CommandEvent>) generalSettings) {
			current.reset();
		}
		for (CommandEvent current : (ArrayList<CommandEvent>) renderSettings) {
			current.reset();
		}
	}

	/**
	 * Calls load on each listed setting, general list first, in the order the elements were added.
	 * An exception from any load stops the loop, leaving later settings at their previous values.
	 */
	public static void loadAll() {
		for (CommandEvent current : (ArrayList<CommandEvent>) generalSettings) {
			current.load();
		}
		for (CommandEvent current : (ArrayList<CommandEvent>) renderSettings) {
			current.load();
		}
	}

	/**
	 * Calls save on each listed setting in the same order as loadAll. recentEntries is not a list
	 * element, so it is not written here.
	 */
	public static void saveAll() {
		for (CommandEvent current : (ArrayList<CommandEvent>) generalSettings) {
			current.save();
		}
		for (CommandEvent current : (ArrayList<CommandEvent>) renderSettings) {
			current.save();
		}
	}

	/**
	 * Copies the value of setting into the matching entry of root's settings list. It scans that
	 * list in order, compares keys with equals, and calls copyFrom on the first entry whose key
	 * matches. If no key matches, nothing changes and no error is raised. Elements of
	 * root.getSettings() must be CommandEvent instances, for the same reason as in the bulk
	 * methods.
	 */
	public static void mergeSetting(CommandEvent setting, Renderable root) {
		for (CommandEvent child : (ArrayList<CommandEvent>) root.getSettings()) {
			// The argument's key is fetched on each iteration and compared by content, so a
			// different object with an equal key string still matches.
			if (child.getKey().equals(setting.getKey())) {
				child.copyFrom(setting);
				// Returning here means only the first entry with a matching key is updated. Any
				// later entry with the same key keeps its old value.
				return;
			}
		}
	}

}
