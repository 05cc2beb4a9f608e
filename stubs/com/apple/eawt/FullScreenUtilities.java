/*
 * Host stand-in for the Mac's full-screen window support (com.apple.eawt.FullScreenUtilities),
 * which exists only in the Mac's own Java runtime. Off the Mac there is no native full-screen
 * mode to offer, so marking a window has no effect.
 */
package com.apple.eawt;

import java.awt.Window;

public final class FullScreenUtilities {
	private FullScreenUtilities() {
	}

	public static void setWindowCanFullScreen(Window window, boolean canFullScreen) {
	}
}
