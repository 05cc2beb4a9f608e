/*
 * Provides the shared editor and the simulated user input that the page tests build on. The editor
 * is started once per test class and the class is skipped where there is no display; before each
 * test the zoom returns to 1 and the main frame is brought to the focus. press finds a tool bar
 * button by tool tip, searching dropdown popups too, and clicks it with mouse events on the button
 * or through its dropdown; choose walks the menu bar by item text. type must be called from the
 * test thread: it waits for a focus owner and an empty event queue, then sends key events on the
 * event thread.
 */
package unnamed;

import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Test base of the 2D editor's page tests: the editor started behind the licence gate, the zoom
 * at 100% before each test, and the user's input: a tool bar button pressed and released as the
 * mouse does (a choice in a dropdown by press, drag and release over it), keys typed into the
 * component that has the focus. Call these on the event thread.
 */
public abstract class EditorInput {

	/**
	 * Set once per class by startEditor and read by the tests and by choose.
	 */
	protected static AppContext app;

	@BeforeClass
	public static void startEditor() throws Exception {
		// A headless environment marks the class's tests as skipped, not failed.
		assumeFalse(GraphicsEnvironment.isHeadless());
		app = EditorStart.start();
	}

	/**
	 * The user's click on the main window makes it the focused one, as the window system does (a
	 * dialog or another window may have had the focus).
	 */
	private static void activate() throws Exception {
		final java.awt.Frame frame = app.getGui().getFrame();
		// At most 50 tries at 100 ms, about 5 seconds; it stops as soon as the frame is focused
		// and does not fail if it never is.
		for (int i = 0; i < 50 && !frame.isFocused(); i++) {
			java.awt.EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					frame.toFront();
					// the window's own choice of focus owner gets the focus
					(frame.getMostRecentFocusOwner() != null ? frame.getMostRecentFocusOwner() : frame).requestFocus();
				}
			});
			Thread.sleep(100);
		}
	}

	@Before
	public void plainZoom() throws Exception {
		// Every test starts from the same zoom, whatever an earlier test such as the fit to window
		// one left behind.
		Constants.zoom.value = 1f;
		activate();
	}

	/** Presses and releases the tool bar button of the started editor whose tool tip is the text. */
	static void press(final String tip) {
		final java.awt.Frame frame = AppContext.getInstance().getGui().getFrame();
		final AbstractButton button = button(frame, tip);
		if (button == null)
			throw new AssertionError("no button " + tip);
		// A choice inside a dropdown's closed popup is not showing, so it cannot take mouse events
		// directly.
		if (button.isShowing()) {
			mouse(button, MouseEvent.MOUSE_PRESSED, button.getWidth() / 2, button.getHeight() / 2);
			mouse(button, MouseEvent.MOUSE_RELEASED, button.getWidth() / 2, button.getHeight() / 2);
			return;
		}
		// a choice in a dropdown's popup: press on the dropdown, drag to open the popup, release
		// over the choice
		final DropdownButton dropdown = dropdown(frame, button);
		// Press at (5, 5) and a one pixel drag to (5, 6) open the popup; the choice's centre is
		// then converted into the dropdown's coordinates for the last drag and the release.
		mouse(dropdown, MouseEvent.MOUSE_PRESSED, 5, 5);
		mouse(dropdown, MouseEvent.MOUSE_DRAGGED, 5, 6);
		final Point over = SwingUtilities.convertPoint(button, button.getWidth() / 2, button.getHeight() / 2, dropdown);
		mouse(dropdown, MouseEvent.MOUSE_DRAGGED, over.x, over.y);
		mouse(dropdown, MouseEvent.MOUSE_RELEASED, over.x, over.y);
	}

	/**
	 * From the test thread, once the focus has moved as the last step asked: types the text into
	 * the focus owner; a line break is the Enter key, \b the backspace key.
	 */
	static void type(final String text) throws Exception {
		// A dialog closed in an earlier step may still hold the focus, so the main frame is
		// activated first.
		activate();
		final java.util.concurrent.Callable<Boolean> focused = new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return focused();
			}
		};
		// Up to 20 polls at 100 ms; typing goes ahead even if the check never passes, and then
		// fails on a missing focus owner.
		for (int i = 0; i < 20 && !UiSteps.onEdt(focused); i++)
			Thread.sleep(100);
		EditorStart.onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				for (final char c : text.toCharArray()) {
					// Read again for each character, since a key may move the focus.
					final Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					if (focus == null)
						throw new AssertionError("nothing has the focus");
					// Enter and backspace get their own key codes, and any other character the
					// extended key code AWT gives for it; the typed event always carries
					// VK_UNDEFINED, as AWT expects for KEY_TYPED.
					final int code = c == '\n' ? KeyEvent.VK_ENTER : c == '\b' ? KeyEvent.VK_BACK_SPACE : KeyEvent.getExtendedKeyCodeForChar(c);
					focus.dispatchEvent(new KeyEvent(focus, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
					focus.dispatchEvent(new KeyEvent(focus, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
					focus.dispatchEvent(new KeyEvent(focus, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c));
				}
			}
		});
	}

	/** Whether a component on the screen has the focus, with nothing queued before. */
	private static boolean focused() {
		final Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// An empty system queue means earlier focus changes have already been processed.
		return focus != null && focus.isShowing() && java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null;
	}

	/** Opens the menus on the path of texts from the menu bar, then clicks the item at its end. */
	static void choose(final String... path) {
		final java.util.ArrayList<JMenu> opened = new java.util.ArrayList<JMenu>();
		Container menu = app.getGui().getMainMenuBar();
		JMenuItem item = null;
		for (final String text : path) {
			item = null;
			// A JMenu's items sit in its popup, reached through getMenuComponents; at the menu bar
			// the children are the top menus.
			for (final Component c : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents())
				if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
					item = (JMenuItem) c;
			if (item == null)
				throw new AssertionError("no menu item " + text);
			if (item instanceof JMenu) {
				// opening the menu runs its menu listeners and shows its items
				((JMenu) item).setSelected(true);
				((JMenu) item).setPopupMenuVisible(true);
				opened.add((JMenu) item);
			}
			menu = item;
		}
		// A delay of 0 clicks without holding the item pressed.
		item.doClick(0);
		for (final JMenu open : opened) {
			open.setPopupMenuVisible(false);
			open.setSelected(false);
		}
	}

	private static void mouse(final Component on, final int id, final int x, final int y) {
		// Button 1 counts as down for presses and drags but not for the release, since the button
		// has just been let go.
		final int down = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		on.dispatchEvent(new MouseEvent(on, id, System.currentTimeMillis(), down, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private static AbstractButton button(final Container in, final String tip) {
		for (final Component c : in.getComponents()) {
			if (c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText()))
				return (AbstractButton) c;
			// For a DropdownButton the search goes into its popup's content pane, where its
			// choices are, instead of its own children.
			final Container inner = c instanceof DropdownButton ? ((DropdownButton) c).popup.getContentPane() : c instanceof Container ? (Container) c : null;
			final AbstractButton found = inner == null ? null : button(inner, tip);
			if (found != null)
				return found;
		}
		return null;
	}

	private static DropdownButton dropdown(final Container in, final AbstractButton choice) {
		for (final Component c : in.getComponents()) {
			// The dropdown is the one whose popup contains the choice; the search is depth-first
			// and returns null when none matches.
			if (c instanceof DropdownButton && SwingUtilities.isDescendingFrom(choice, ((DropdownButton) c).popup))
				return (DropdownButton) c;
			final DropdownButton found = c instanceof Container ? dropdown((Container) c, choice) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
