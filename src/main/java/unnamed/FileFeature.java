/*
 * Defines four fixed preference pages, returned in a fixed order by values and getAll. initialize
 * assigns a new settings panel to the inherited panel field, chosen by which instance it is called
 * on. Each call builds a fresh panel and replaces the previous one.
 */
package unnamed;

/**
 * The pages of the 2D program's preferences; each page is built once, by initialize.
 */
public final class FileFeature extends OptionPage {
	public static final FileFeature GENERAL = new FileFeature("Drawing", "Drawing preferences");
	public static final FileFeature SAVING = new FileFeature("Files", "File formats and autosave");
	public static final FileFeature ADVANCED = new FileFeature("Clipboard", "Clipboard, image output and rendering");
	public static final FileFeature CALCULATIONS = new FileFeature("Calculations", "Calculation settings");

	private FileFeature(final String title, final String description) {
		super(title, description);
	}

	/**
	 * Returns a new array on each call, so a caller who changes it does not change the order other
	 * callers see.
	 */
	public static FileFeature[] values() {
		return new FileFeature[] { GENERAL, SAVING, ADVANCED, CALCULATIONS };
	}

	public static FileFeature[] getAll() {
		return values();
	}

	public final void initialize(final AppContext app) {
		// CALCULATIONS reaches the final else branch.
		if (this == GENERAL)
			panel = new DrawingSettingsPanel(app);
		else if (this == SAVING)
			panel = new FormatOptionsPanel(app);
		else if (this == ADVANCED)
			panel = new ClipboardSettingsPanel(app);
		else
			panel = new CalculationSettingsPanel(app);
	}
}
