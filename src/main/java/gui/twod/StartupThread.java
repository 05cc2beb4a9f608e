/*
 * A daemon thread, so it never keeps the program running. The font family list it fetches is
 * discarded; the call only warms it up, and headless runs skip it.
 */
package gui.twod;

import java.awt.GraphicsEnvironment;

import unnamed.ApplicationBase;

/**
 * Runs beside the building of the interface: it loads the list of installed font families, which
 * the font menus and boxes ask for and which is slow to build the first time.
 */
final class StartupThread extends Thread {
	StartupThread(ApplicationBase app) {
		super("Startup");
		setDaemon(true);
	}

	@Override
	public final void run() {
		if (!GraphicsEnvironment.isHeadless())
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}
}
