package unnamed;

public class BioPreferencesDialog {
}
