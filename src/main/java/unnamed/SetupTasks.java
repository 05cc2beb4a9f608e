/*
 * Reads optional proxy settings from the installation's config folder into system properties
 * before the interface starts, and installs a default authenticator when a proxy user is set.
 * initializeStatic separately makes sure the templates folder exists.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.util.Properties;

/**
 * Startup steps run before the interface is built: the proxy settings that a user may define in
 * config/proxy.config of the installation folder, and the user folders the program writes to.
 */
public final class SetupTasks {

	/**
	 * Applies each key=value of proxy.config (for example http.proxyHost, http.proxyPort,
	 * http.proxyUser, http.proxyPassword) as a system property, unless that property was already
	 * given on the command line.
	 */
	public final void execute() {
		File config = new File(Platform.appDir + "config" + File.separator + "proxy.config");
		// Without the file no property changes and no authenticator is installed.
		if (!config.exists())
			return;
		Properties proxy = new Properties();
		try (InputStream in = new FileInputStream(config)) {
			proxy.load(in);
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure is printed and leaves every property as it was.
			return;
		}
		for (String key : proxy.stringPropertyNames()) {
			// Values are trimmed, so stray spaces after a host or port in the file never reach the
			// property.
			if (System.getProperty(key) == null)
				System.setProperty(key, proxy.getProperty(key).trim());
		}
		// a proxy that asks for a sign-in gets the user name and password given with it
		if (System.getProperty("http.proxyUser") != null)
			Authenticator.setDefault(new CredentialsAuthenticator(System.getProperty("http.proxyUser"), System.getProperty("http.proxyPassword", "")));
	}

	/**
	 * Creates the program's folder with its settings and templates folders on a first start.
	 */
	public static void initializeStatic() {
		// mkdirs also creates every missing parent folder, and it does nothing when the folder
		// already exists.
		AppFiles.templatesDir.mkdirs();
	}
}
