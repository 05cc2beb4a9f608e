package unnamed;

import java.awt.EventQueue;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: starts the 2D editor once per test run behind the licence gate, with the steps
 * that LaunchRunnable runs after checkLicense() (look and feel, static setup, the launcher's
 * startServices and the startup sequence). The launcher is the program's ApplicationBase in
 * gui.twod. Relay requests go to a closed local port unless relay.url is set. A start that does
 * not finish within two minutes (a modal message holding the event thread) fails.
 */
public final class EditorStart {
	private static AppContext app;

	private EditorStart() {}

	public static synchronized AppContext start() throws Exception {
		if (app == null) {
			if (AppInfo.instance == null)
				AppInfo.instance = new DefaultEnvironment();
			if (System.getProperty("relay.url") == null)
				System.setProperty("relay.url", "http://localhost:9/HQ");
			final ApplicationBase launcher = findLauncher();
			ApplicationBase.instance = launcher;
			FutureTask<Void> steps = new FutureTask<Void>(new Runnable() {
				@Override
				public void run() {
					launcher.configureLookAndFeel();
					SetupTasks.initializeStatic();
					launcher.startServices();
					launcher.startupSequence();
				}
			}, null);
			EventQueue.invokeLater(steps);
			// a modal message during the start would hold the event thread: fail instead of waiting
			steps.get(120, TimeUnit.SECONDS);
			app = AppContext.getInstance();
		}
		return app;
	}

	private static ApplicationBase findLauncher() throws Exception {
		File dir = new File(ApplicationBase.class.getResource("/gui/twod/").toURI());
		for (String name : dir.list()) {
			if (!name.endsWith(".class") || name.contains("$"))
				continue;
			Class<?> type = Class.forName("gui.twod." + name.substring(0, name.length() - 6));
			if (ApplicationBase.class.isAssignableFrom(type))
				return (ApplicationBase) type.getDeclaredConstructor().newInstance();
		}
		throw new IllegalStateException("no launcher in gui.twod");
	}
}
