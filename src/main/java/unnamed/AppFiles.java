/*
 * Static paths, all worked out once when the class loads. The user's settings folder is chosen per
 * platform, and the settings, templates, logs and marker files are built under it. Installation
 * paths are joined as strings onto Platform.appDir. Nothing here creates a folder or file; it only
 * names them.
 */
package unnamed;

import java.io.File;

/**
 * The program's folders and files. Installed files live under the installation folder
 * (Platform.appDir); what the program writes for the user lives in the user's settings folder:
 * the home folder's application data on Windows and the Mac, a hidden folder of the home folder
 * elsewhere.
 */
public final class AppFiles {

	/** The user's settings folder of this program. */
	public static final File appDir;
	public static final File settingsDir;
	public static final File templatesDir;
	/** Logging runs only when this folder exists. */
	public static final File logDir;
	public static final File preferencesFile;
	public static final File recentFilesFile;
	public static final File superatomsFile;
	public static final File skipVersionFile;
	public static final File socketPartnerFile;
	public static final File periodicTableFile;
	public static final File tautomerFile;
	/** Written and removed to learn whether the settings folder is writable. */
	public static final File writeTestFile;

	/** Installation files. */
	public static final File resourcesDir;
	public static final File updaterJar;
	public static final File resourcesUpdaterJar;
	public static final File siteLicenseFile;
	/** Written and removed to learn whether the installation folder is writable. */
	public static final File testFile;

	static {
		String name = AppInfo.instance.getSafeProductName();
		String home = Platform.userHome;
		// APPDATA is used only when the variable is set; without it Windows falls through to the
		// hidden home folder, so a product name "Example" gives "<home>/.example".
		if (Platform.isWindows && System.getenv("APPDATA") != null)
			appDir = new File(System.getenv("APPDATA"), name);
		else if (Platform.isMac)
			appDir = new File(home, "Library/Application Support/" + name);
		else
			appDir = new File(home, "." + name.toLowerCase());
		settingsDir = new File(appDir, "settings");
		templatesDir = new File(settingsDir, "templates");
		logDir = new File(appDir, "logs");
		preferencesFile = new File(settingsDir, "preferences.xml");
		recentFilesFile = new File(settingsDir, "recent.txt");
		superatomsFile = new File(settingsDir, "superatoms.xml");
		skipVersionFile = new File(settingsDir, "skip_version.txt");
		// The port file, the logs and the write test sit directly in appDir, not in its settings
		// subfolder.
		socketPartnerFile = new File(appDir, "instance.port");
		periodicTableFile = new File(settingsDir, "periodic_table.xml");
		tautomerFile = new File(settingsDir, "tautomers.xml");
		writeTestFile = new File(appDir, "write_test");

		// Joined by string concatenation, so these paths are right only when Platform.appDir ends
		// with a separator: "/opt/app/" gives "/opt/app/resources".
		resourcesDir = new File(Platform.appDir + "resources");
		updaterJar = new File(Platform.appDir + "updater.jar");
		resourcesUpdaterJar = new File(resourcesDir, "updater.jar");
		siteLicenseFile = new File(Platform.appDir + "config/site_license.xml");
		testFile = new File(Platform.appDir + "write_test");
	}

	/**
	 * Private, so the class has no instances.
	 */
	private AppFiles() {
	}
}
