/*
 * Tries the java.awt.Desktop action first and falls back to a platform command run with the target
 * as its one argument; any failure is printed, never thrown to the caller.
 */
package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

/**
 * Opens web addresses in the system browser and documents in their system viewer.
 */
public final class BrowserOpener {
	private BrowserOpener() {}

	public static void open(String url) {
		try {
			// A malformed address fails in new URI and is caught and printed like any other error.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
			else
				launch(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void open(File file) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				Desktop.getDesktop().open(file);
			else
				launch(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void launch(String target) throws IOException {
		// Windows uses explorer, macOS open, and any other system xdg-open.
		String command = Platform.isWindows ? "explorer" : Platform.isMac ? "open" : "xdg-open";
		Runtime.getRuntime().exec(new String[] { command, target });
	}
}
