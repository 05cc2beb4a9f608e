/*
 * Preference page that holds the export dialog's rows; refresh does nothing.
 */
package unnamed;

public final class SettingsPanel extends PreferencePage {

	public SettingsPanel(OutputSettingsDialog dialog) {
		super();
	}

	@Override
	public final void refresh() {
	}
}
