/*
 * Three fixed pages, each building its panel on first request and reusing it afterwards.
 */
package unnamed;

/**
 * The pages of the 3D program's graphics settings. GENERAL opens the visuals page.
 */
public final class ViewFeature extends OptionPage {
	public static final ViewFeature GENERAL = new ViewFeature("General", "Scene and rendering");
	public static final ViewFeature VISUALS = new ViewFeature("Visuals", "Shaders, colors and fonts");
	public static final ViewFeature ADVANCED = new ViewFeature("Advanced", "Advanced rendering options");

	private ViewFeature(final String title, final String description) {
		super(title, description);
	}

	public static ViewFeature[] values() {
		return new ViewFeature[] { GENERAL, VISUALS, ADVANCED };
	}

	@Override
	public final PreferencePage getPanel() {
		// GENERAL has no panel of its own and hands back VISUALS's, creating that one if needed.
		if (this == GENERAL) {
			return VISUALS.getPanel();
		}
		if (panel == null) {
			// VISUALS gets a ComboSettingsRefresher, and every other page reaching this line,
			// which is only ADVANCED, gets a SelectionSync.
			panel = this == VISUALS ? new ComboSettingsRefresher() : new SelectionSync();
		}
		return panel;
	}
}
