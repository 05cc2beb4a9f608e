/*
 * Registers one object as the macOS About, Preferences and Quit handler through the Apple
 * application API. install must run before any handler takes effect. Each handler forwards to one
 * of the program's own actions.
 */
package unnamed;

import com.apple.eawt.AboutHandler;
import com.apple.eawt.AppEvent;
import com.apple.eawt.Application;
import com.apple.eawt.PreferencesHandler;
import com.apple.eawt.QuitHandler;
import com.apple.eawt.QuitResponse;

/**
 * Connects the Mac application menu (About, Preferences, Quit) to the program, since the Help menu
 * leaves About out on the Mac.
 */
final class MacApplicationSetup implements AboutHandler, PreferencesHandler, QuitHandler {
	private final ApplicationShell app;

	MacApplicationSetup(ApplicationShell app) {
		this.app = app;
	}

	final void install() {
		Application mac = Application.getApplication();
		mac.setAboutHandler(this);
		mac.setPreferencesHandler(this);
		mac.setQuitHandler(this);
	}

	@Override
	public final void handleAbout(AppEvent.AboutEvent e) {
		new AboutAction(app).perform();
	}

	/**
	 * The 2D editor has its own preferences window.
	 */
	@Override
	public final void handlePreferences(AppEvent.PreferencesEvent e) {
		// Shells that are an AppContext get the options action; any other shell gets the general
		// preferences action.
		if (app instanceof AppContext)
			new OptionsAction((AppContext) app).perform();
		else
			new PreferencesAction(app).perform();
	}

	/**
	 * The quit goes through the program's own close handling, which exits when it may.
	 */
	@Override
	public final void handleQuitRequestWith(AppEvent.QuitEvent e, QuitResponse response) {
		// The system quit is cancelled first, so the program's own close handling decides whether
		// to exit.
		response.cancelQuit();
		app.runOnClose(null);
	}
}
