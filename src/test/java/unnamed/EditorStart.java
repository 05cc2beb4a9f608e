/*
 * Starts the editor once for the whole test run and keeps its context in a static field, then
 * drives it from tests with synthetic mouse events sent straight to components and with steps run
 * on the event thread. start() is synchronized and checks app first, so every later call returns
 * the same AppContext. mouse() and drag() read app, so start() must have run before them. mouse()
 * keeps the component hit by the last press in pressed, so a following drag or release goes to
 * that same target. findLauncher() picks the launcher by scanning compiled classes rather than
 * naming one.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * Test helper: starts the 2D editor once per test run behind the licence gate, with the steps
 * that LaunchRunnable runs after checkLicense() (look and feel, static setup, the launcher's
 * startServices and the startup sequence). The launcher is the program's ApplicationBase in
 * gui.twod. Relay requests go to a closed local port unless relay.url is set. A start that does
 * not finish within two minutes (a modal message holding the event thread) fails.
 */
public final class EditorStart {
	/**
	 * Set only after the start steps finish, so a failed or timed-out start leaves it null and the
	 * next call runs the whole start again.
	 */
	private static AppContext app;

	private EditorStart() {}

	public static synchronized AppContext start() throws Exception {
		if (app == null) {
			// Filled in only when nothing set it, so an environment a test installed earlier stays
			// in place.
			if (AppInfo.instance == null)
				AppInfo.instance = new DefaultEnvironment();
			if (System.getProperty("relay.url") == null)
				System.setProperty("relay.url", "http://localhost:9/HQ");
			final ApplicationBase launcher = findLauncher();
			// Set before the steps are queued, so it is in place for everything they run.
			ApplicationBase.instance = launcher;
			// A FutureTask with a null result lets this thread wait for the event-thread work; get
			// rethrows the work's exception wrapped in an ExecutionException.
			FutureTask<Void> steps = new FutureTask<Void>(new Runnable() {
				@Override
				public void run() {
					launcher.configureLookAndFeel();
					SetupTasks.initializeStatic();
					launcher.startServices();
					launcher.startupSequence();
				}
			}, null);
			// invokeLater rather than invokeAndWait, so the wait below can have a time limit.
			EventQueue.invokeLater(steps);
			// a modal message during the start would hold the event thread: fail instead of waiting
			steps.get(120, TimeUnit.SECONDS);
			app = AppContext.getInstance();
		}
		return app;
	}

	/** The page that the last press went to: the mouse's drag and release go to it too. */
	private static java.awt.Component pressed;

	/**
	 * A mouse drag on the 2D page, at points in the canvas's coordinates: the press, the drag and
	 * the release go to the page under the press, through its own listeners.
	 */
	static void drag(final int x1, final int y1, final int x2, final int y2) {
		// Press and drag carry button 1 down, and the release reaches the same target because
		// mouse() keeps pressed. A single drag event jumps straight to the end point, so drag(300,
		// 300, 300, 300) is a press and release in place.
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, 1);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, 1);
	}

	/**
	 * One step of the mouse's first button at the point in the canvas's coordinates: a press goes
	 * to the page (the canvas or a further page) under the point, a drag or a release to the page
	 * pressed, as the mouse's grab does; each in that page's coordinates.
	 */
	static void mouse(final int id, final int x, final int y, final int clicks) {
		final gui.twod.CanvasPanel canvas = app.getGui().getCanvas();
		// A null pressed covers a drag or release sent before any press: the target is then chosen
		// as it would be for a press.
		if (id == MouseEvent.MOUSE_PRESSED || pressed == null) {
			pressed = canvas;
			// Page bounds are in the parent's coordinates, hence the conversion. A later page in
			// the list overwrites an earlier hit, so where pages overlap the last one that
			// contains the point wins; if none does, the canvas is the target.
			for (final gui.twod.PageItem page : canvas.getPageItems())
				if (page.getBounds().contains(SwingUtilities.convertPoint(canvas, x, y, page.getParent())))
					pressed = page;
		}
		// The point is converted to the target's own coordinates: for a page placed at (40, 30)
		// inside the canvas, canvas point (100, 100) becomes (60, 70).
		final Point at = SwingUtilities.convertPoint(canvas, x, y, pressed);
		// The modifiers give the buttons held after the event: button 1 for a press or drag, none
		// once it is released.
		final int down = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		pressed.dispatchEvent(new MouseEvent(pressed, id, System.currentTimeMillis(), down, at.x, at.y, clicks, false, MouseEvent.BUTTON1));
	}

	/** Runs the steps on the event thread, as the program's input runs, and passes on a failure. */
	static void onEdt(final ThrowingRunnable steps) throws Exception {
		// A one-slot array, because the anonymous Runnable can only hand its failure back through
		// a holder.
		final Throwable[] failure = new Throwable[1];
		// Blocks until the steps finish; calling it from the event thread itself throws an Error.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					steps.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
			}
		});
		// Errors, JUnit's AssertionError among them, are rethrown unchanged so the test reports
		// them as they are; every other throwable is wrapped in an AssertionError.
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}

	interface ThrowingRunnable {
		void run() throws Exception;
	}

	/**
	 * Lists the gui/twod class directory and creates the first top-level class there that extends
	 * ApplicationBase, through its no-argument constructor. This needs the classes in a directory,
	 * since a resource inside a jar cannot become a File.
	 */
	static ApplicationBase findLauncher() throws Exception {
		File dir = new File(ApplicationBase.class.getResource("/gui/twod/").toURI());
		for (String name : dir.list()) {
			// Skips files that are not classes, and nested or anonymous classes, whose names
			// contain $.
			if (!name.endsWith(".class") || name.contains("$"))
				continue;
			// Drops the six characters of ".class", so Foo.class becomes gui.twod.Foo.
			Class<?> type = Class.forName("gui.twod." + name.substring(0, name.length() - 6));
			if (ApplicationBase.class.isAssignableFrom(type))
				return (ApplicationBase) type.getDeclaredConstructor().newInstance();
		}
		throw new IllegalStateException("no launcher in gui.twod");
	}

	/** A click of the mouse's first button in the middle of the component: press, release and click, through its own listeners. */
	static void click(final java.awt.Component c) {
		// Hits the centre by integer division: a 75 by 20 button is clicked at (37, 10). Only the
		// press carries the button-down mask.
		for (final int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
					c.getWidth() / 2, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1));
	}
}
