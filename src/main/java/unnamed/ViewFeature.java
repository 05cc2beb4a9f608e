package unnamed;

/**
 * The pages of the 3D program's graphics settings. GENERAL opens the visuals page.
 */
public enum ViewFeature implements OptionItem {
	GENERAL("General", "Scene and rendering"),
	VISUALS("Visuals", "Shaders, colors and fonts"),
	ADVANCED("Advanced", "Advanced rendering options");

	private final String title;
	private final String description;
	private PreferencePage panel;

	ViewFeature(final String title, final String description) {
		this.title = title;
		this.description = description;
	}

	@Override
	public final PreferencePage getPanel() {
		if (this == GENERAL) {
			return VISUALS.getPanel();
		}
		if (panel == null) {
			panel = this == VISUALS ? new ComboSettingsRefresher() : new SelectionSync();
		}
		return panel;
	}

	@Override
	public final OptionItem[] getChildren() {
		return new OptionItem[0];
	}

	@Override
	public final boolean isLeaf() {
		return true;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final String getDescription() {
		return description;
	}
}
