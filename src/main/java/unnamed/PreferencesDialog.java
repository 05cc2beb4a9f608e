package unnamed;

public class PreferencesDialog {
}
