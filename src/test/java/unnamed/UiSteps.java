/*
 * Lets tests run work on the event thread and wait for its result. It finds menu items, buttons
 * and components by text, tooltip or type, and waits for dialogs and file choosers by polling
 * Window.getWindows. Actions that may open a modal dialog are queued with invokeLater instead of
 * run in place, so the test thread stays free to find and press that dialog's buttons; idle then
 * waits until the queued work has run. A print lookup can route printing into a PostScript stream,
 * and key events can type text into fields.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

/**
 * Test helper: drives the 2D editor's menus and the modal dialogs that they open, as a user
 * would, from the test thread.
 */
final class UiSteps {

	private UiSteps() {
	}

	/** Runs on the event thread and waits for the result. */
	static <T> T onEdt(final Callable<T> task) throws Exception {
		// On the event thread the task runs in place; queueing it and then waiting would block the
		// very thread that must run it.
		if (EventQueue.isDispatchThread())
			return task.call();
		final FutureTask<T> future = new FutureTask<T>(task);
		EventQueue.invokeLater(future);
		// Waits up to 60 seconds; a task that throws comes out of get as an ExecutionException.
		return future.get(60, TimeUnit.SECONDS);
	}

	/** Waits until the event thread has done what was queued before. */
	static void idle() throws Exception {
		// An empty task queued behind everything already waiting; once it returns, those events
		// have run.
		onEdt(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
	}

	/** The item at the path of menu texts in the menu bar, e.g. "File", "Open Recent", "Clear Menu". */
	static JMenuItem item(final AppContext app, final String... path) throws Exception {
		return onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				Container menu = app.getGui().getMainMenuBar();
				JMenuItem found = null;
				// Each text selects one level below the previous match, starting from the menu
				// bar's own components.
				for (final String text : path) {
					found = null;
					// A JMenu keeps its items in its popup, so getMenuComponents is used for
					// menus.
					final Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
					// Where texts repeat on one level, the last matching item wins.
					for (final Component c : items)
						if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
							found = (JMenuItem) c;
					if (found == null)
						throw new AssertionError("no menu item " + text);
					menu = found;
				}
				return found;
			}
		});
	}

	/** Chooses the menu item later, so that a modal dialog it opens can be driven. */
	static void choose(final AppContext app, final String... path) throws Exception {
		// Looked up now, so a missing item fails on the test thread.
		final JMenuItem item = item(app, path);
		// doClick runs later, so a modal dialog that it opens holds up the event thread's handler
		// and not this thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** The showing dialog whose title holds the text, waited for up to 30 s. */
	static Dialog dialog(final String title) throws Exception {
		// 300 checks 100 ms apart, about 30 seconds; the first showing dialog whose title contains
		// the text is returned.
		for (int i = 0; i < 300; i++) {
			for (final Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle() != null
						&& ((Dialog) w).getTitle().contains(title))
					return (Dialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Presses the button with the text in the dialog, later on the event thread. */
	static void press(final Container in, final String text) throws Exception {
		final AbstractButton button = find(in, AbstractButton.class, text);
		if (button == null)
			throw new AssertionError("no button " + text);
		// The click is queued, as in choose, so a modal dialog that it opens does not hold up the
		// caller.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** The first component of the type (with the text, for a button) in the container or menu. */
	static <T> T find(final Container in, final Class<T> type, final String text) {
		// Depth first: a component's children are searched before its later siblings, and menus
		// through their menu components.
		for (final Component c : in instanceof JMenu ? ((JMenu) in).getMenuComponents() : in.getComponents()) {
			// When a text is given, the match is cast to AbstractButton to read it, so a text only
			// works with button types.
			if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container) {
				final T found = find((Container) c, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for the chooser to show, then picks the file under the filter whose extension is given. */
	static void pick(final JFileChooser chooser, final File file, final String extension) throws Exception {
		// Up to 30 seconds for the chooser to show.
		for (int i = 0; i < 300 && !chooser.isShowing(); i++)
			Thread.sleep(100);
		if (!chooser.isShowing())
			throw new AssertionError("no chooser");
		onEdt(new Callable<Object>() {
			public Object call() {
				// Picks the filter whose first extension equals the given one; with null, no
				// filter matches and the current filter stays.
				for (final FileFilter f : chooser.getChoosableFileFilters())
					if (f instanceof ExtensionFileFilter && ((ExtensionFileFilter) f).getExtensions().length > 0
							&& ((ExtensionFileFilter) f).getExtensions()[0].equals(extension))
						chooser.setFileFilter(f);
				chooser.setSelectedFile(file);
				// Approving ends the chooser with the file, as its approve button would.
				chooser.approveSelection();
				return null;
			}
		});
	}

	/** Makes the JDK's PostScript stream service, writing into the stream, the printer: this machine has none. */
	static void printInto(final OutputStream printed) {
		// The first stream service that prints a Printable as PostScript, bound to the given
		// stream.
		final PrintService service = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(printed);
		// Registers a lookup that offers only this service, as the default too, so printing finds
		// it without a real printer.
		PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
			public PrintService getDefaultPrintService() {
				return service;
			}

			public PrintService[] getPrintServices() {
				return new PrintService[] { service };
			}

			public PrintService[] getPrintServices(final DocFlavor flavor, final AttributeSet attributes) {
				return getPrintServices();
			}

			public MultiDocPrintService[] getMultiDocPrintServices(final DocFlavor[] flavors, final AttributeSet attributes) {
				return new MultiDocPrintService[0];
			}
		});
	}

	/** Waits until no dialog with the title shows. */
	static void closed(final String title) throws Exception {
		for (int i = 0; i < 300; i++) {
			boolean showing = false;
			// Set while any showing dialog's title still contains the text.
			for (final Window w : Window.getWindows())
				showing |= w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle() != null
						&& ((Dialog) w).getTitle().contains(title);
			if (!showing) {
				// Once the dialog is gone, idle waits for the events its closing queued.
				idle();
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("dialog still open: " + title);
	}

	/**
	 * Presses and releases the tool bar button with the tooltip, with the mouse events that the
	 * button's own listeners take, later on the event thread.
	 */
	static void pressButton(final AppContext app, final String tooltip) throws Exception {
		final Component button = onEdt(new Callable<Component>() {
			public Component call() {
				// Searched for in the main frame's content pane, depth first.
				return findTip(app.getGui().getFrame().getContentPane(), tooltip);
			}
		});
		if (button == null)
			throw new AssertionError("no button " + tooltip);
		// A press and a release at (5, 5) with button 1, each queued separately; the idle below
		// waits for both.
		for (final int id : new int[] { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED })
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					button.dispatchEvent(new java.awt.event.MouseEvent(button, id,
							System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
				}
			});
		idle();
	}

	private static Component findTip(final Container in, final String tooltip) {
		for (final Component c : in.getComponents()) {
			if (c instanceof javax.swing.JComponent && tooltip.equals(((javax.swing.JComponent) c).getToolTipText()))
				return c;
			final Component found = c instanceof Container ? findTip((Container) c, tooltip) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Clicks the text field, waits until it has the focus and types the text over what it held
	 * (the End key, then a backspace for each character), with the keyboard's key events.
	 */
	static void typeInto(final javax.swing.text.JTextComponent field, final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				EditorStart.click(field);
				return null;
			}
		});
		final Callable<Boolean> focused = new Callable<Boolean>() {
			public Boolean call() {
				return field.isFocusOwner();
			}
		};
		// Up to 50 tries 100 ms apart, about five seconds, for the focus to arrive.
		for (int i = 0; i < 50 && !onEdt(focused); i++)
			Thread.sleep(100);
		if (!onEdt(focused))
			throw new AssertionError("the field has no focus");
		onEdt(new Callable<Object>() {
			public Object call() {
				// End puts the caret after the last character, so one backspace per character
				// empties the field; "abc" takes three.
				key(field, java.awt.event.KeyEvent.VK_END, java.awt.event.KeyEvent.CHAR_UNDEFINED);
				for (int i = field.getText().length(); i > 0; i--)
					key(field, java.awt.event.KeyEvent.VK_BACK_SPACE, '\b');
				for (final char c : text.toCharArray())
					key(field, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c), c);
				return null;
			}
		});
	}

	private static void key(final Component c, final int code, final char typed) {
		final long now = System.currentTimeMillis();
		c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, now, 0, code, typed));
		// KEY_TYPED is sent only for keys that produce a character, which End does not.
		if (typed != java.awt.event.KeyEvent.CHAR_UNDEFINED)
			c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_TYPED, now, 0, java.awt.event.KeyEvent.VK_UNDEFINED, typed));
		c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_RELEASED, now, 0, code, typed));
	}

	/** Every component of the type in the container. */
	static <T> java.util.ArrayList<T> findAll(final Container in, final Class<T> type) {
		final java.util.ArrayList<T> found = new java.util.ArrayList<T>();
		for (final Component c : in.getComponents()) {
			// Collects every match, nested ones included, in depth-first order.
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(findAll((Container) c, type));
		}
		return found;
	}

	/**
	 * Opens the widget tray from its tool bar button, unless it is open, and clicks the widget's
	 * button in it, which shows or hides the widget's window. Call this on the event thread.
	 */
	static void toggleWidget(final String title) {
		// A null button means the tray is closed, so it is opened first and the button is looked
		// up again.
		if (widgetButton(title) == null)
			EditorInput.press("Widgets");
		EditorStart.click(widgetButton(title));
	}

	/** The widget's button in a showing window, or null while the widget tray is closed. */
	private static WidgetButton widgetButton(final String title) {
		// Only buttons in showing windows count, so a hidden tray reads as closed.
		for (final Window w : Window.getWindows())
			for (final WidgetButton b : findAll(w, WidgetButton.class))
				if (w.isShowing() && title.equals(b.getToolTipText()))
					return b;
		return null;
	}
}
