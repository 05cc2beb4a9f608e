package unnamed;

/**
 * The pages of the 2D program's preferences; each page is built once, by initialize.
 */
public enum FileFeature implements OptionItem {
	GENERAL("Drawing", "Drawing preferences"),
	SAVING("Files", "File formats and autosave"),
	ADVANCED("Clipboard", "Clipboard, image output and rendering"),
	CALCULATIONS("Calculations", "Calculation settings");

	private final String title;
	private final String description;
	private PreferencePage panel;

	FileFeature(final String title, final String description) {
		this.title = title;
		this.description = description;
	}

	public static FileFeature[] getAll() {
		return values();
	}

	public final void initialize(final AppContext app) {
		switch (this) {
		case GENERAL: panel = new DrawingSettingsPanel(app); break;
		case SAVING: panel = new FormatOptionsPanel(app); break;
		case ADVANCED: panel = new ClipboardSettingsPanel(app); break;
		default: panel = new CalculationSettingsPanel(app);
		}
	}

	@Override
	public final PreferencePage getPanel() {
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
