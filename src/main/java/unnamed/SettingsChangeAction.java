/*
 * An undoable change of a settings list, stored as serialized preference strings. The constructor
 * serializes the settings before the change. captureNewSettings must be called after the change
 * and before any redo, because redo loads newSettings, which is null until then. Undo loads the
 * original string, and both refresh the app when one is present.
 */
package unnamed;

import java.util.ArrayList;

public final class SettingsChangeAction extends Command {

	private final ArrayList sceneSettings;
	private final String originalSettings;
	private String newSettings;

	public SettingsChangeAction(final AppContext context) {
		super(context);
		sceneSettings = Constants.documentSettings;
		originalSettings = AppUtils.serializePreferences(sceneSettings, null, null);
	}

	public SettingsChangeAction(final Application2 application) {
		super(application);
		sceneSettings = SettingsRegistry.renderSettings;
		originalSettings = AppUtils.serializePreferences(sceneSettings, null, null);
	}

	public final void captureNewSettings() {
		newSettings = AppUtils.serializePreferences(sceneSettings, null, null);
	}

	@Override
	public final void redo() {
		AppUtils.loadPreferences(sceneSettings, newSettings);
		if (app != null) {
			app.refresh();
		}
	}

	@Override
	public final String getDescription() {
		if (application != null) {
			return "Changed scene settings";
		}
		if (app != null) {
			return "Changed document settings";
		}
		return "Changed settings";
	}

	@Override
	public final void undo() {
		AppUtils.loadPreferences(sceneSettings, originalSettings);
		if (app != null) {
			app.refresh();
		}
	}

}
