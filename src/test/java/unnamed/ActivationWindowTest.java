/*
 * Drives the activation window's buttons on the event thread and checks their effects without
 * letting the program quit or launch anything. A class-wide security manager records exit requests
 * and execute permissions and turns them into SecurityException, and it notes connections to the
 * relay's port. An AWT listener captures the text of each dialog as it opens and then hides it.
 * Each test opens a fresh ActivationFrame in WELCOME mode, clicks buttons by label and asserts on
 * what was recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.FilePermission;
import java.net.SocketPermission;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import relay.RelayServer;

/**
 * The buttons of the activation window, opened as the start opens it without a licence, against
 * the relay stand-in (which refuses every code). A security manager catches the program's exit,
 * its browser launch and its connections to the relay; the messages shown are read and closed.
 */
public class ActivationWindowTest {
	private static RelayServer server;
	/**
	 * These are written from the security manager and the AWT listener, possibly off the test
	 * thread, hence copy-on-write lists and a blocking queue that the tests poll with a timeout.
	 */
	private static final List<String> exits = new CopyOnWriteArrayList<String>();
	private static final List<String> launched = new CopyOnWriteArrayList<String>();
	private static final List<String> relayConnects = new CopyOnWriteArrayList<String>();
	private static final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
	private ActivationFrame frame;

	@BeforeClass
	public static void setUp() throws Exception {
		// AppInfo.instance is shared static state, so it is set only when nothing has set it yet.
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		// Port 0 lets the server take a free port; its URL goes into the relay.url property before
		// any frame is built.
		server = new RelayServer(0, Files.createTempDirectory("saves").toFile(), "0");
		System.setProperty("relay.url", server.getUrl());
		final String relayPort = ":" + server.getUrl().split(":")[2].split("/")[0];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
				// exitVM permission names carry the status, e.g. "exitVM.0", which the tests
				// compare; throwing stops the exit, so click has to swallow the exception.
				if (p instanceof RuntimePermission && p.getName().startsWith("exitVM")) {
					exits.add(p.getName());
					throw new SecurityException("exit caught");
				}
				// Launching an external program needs an execute FilePermission, so the browser
				// launch is recorded and blocked here.
				if (p instanceof FilePermission && p.getActions().contains("execute")) {
					launched.add(p.getName());
					throw new SecurityException("launch caught");
				}
				// Relay connections are only recorded, not blocked, so the relay still answers;
				// every other permission passes.
				if (p instanceof SocketPermission && p.getActions().contains("connect") && p.getName().endsWith(relayPort))
					relayConnects.add(p.getName());
			}

			// The two-argument check goes through the same rules, so both entry points behave
			// alike.
			@Override
			public void checkPermission(Permission p, Object context) {
				checkPermission(p);
			}
		});
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				// Only dialogs are handled. The text is read at WINDOW_OPENED, and hiding is
				// queued with invokeLater so the opening finishes first; hiding a modal dialog
				// returns control to the action that showed it.
				if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Dialog) {
					final Dialog dialog = (Dialog) e.getSource();
					messages.add(text(dialog));
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							dialog.setVisible(false);
						}
					});
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	@AfterClass
	public static void tearDown() {
		// The security manager is removed first, so stopping the server and later test classes run
		// without it.
		System.setSecurityManager(null);
		server.stop();
		System.clearProperty("relay.url");
	}

	@Before
	public void open() throws Exception {
		// Skipped on a headless display and when AppFiles.periodicTableFile already exists; later
		// checks expect that file to stay absent.
		assumeFalse(GraphicsEnvironment.isHeadless());
		assumeFalse(AppFiles.periodicTableFile.exists());
		// The recordings are static, so they are cleared before every test.
		exits.clear();
		launched.clear();
		relayConnects.clear();
		messages.clear();
		// The frame is built and shown on the event thread, and invokeAndWait blocks until that is
		// done.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				frame = new ActivationFrame(AppContext.getInstance(), ActivationMode.WELCOME);
				frame.setVisible(true);
			}
		});
	}

	@Test
	public void rejectingTheAgreementReportsItAndExits() throws Exception {
		click("Reject");
		// Reject both contacts the relay and asks for exit status 0, and the frame ends up
		// disposed.
		assertEquals("[exitVM.0]", exits.toString());
		assertFalse(relayConnects.isEmpty());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void acceptShowsTheActivationPageWhoseCancelExitsWithoutReport() throws Exception {
		click("Accept");
		assertNull(find(frame, "Reject"));
		assertNotNull(find(frame, "Verify"));
		click("Cancel");
		assertEquals("[exitVM.0]", exits.toString());
		// Unlike Reject, Cancel makes no relay connection.
		assertTrue(relayConnects.isEmpty());
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void verifyWarnsOfAnIncompleteCodeAndShowsTheRelaysRefusal() throws Exception {
		click("Accept");
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Only the first of the four code fields is filled, so Verify has to stop at the
				// length check without contacting the relay.
				ActivationFrame.codeField1.setText("ABCD");
			}
		});
		click("Verify");
		assertTrue(messages.poll(30, TimeUnit.SECONDS).contains("entire, 16 character"));
		assertTrue(relayConnects.isEmpty());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// Filling the other three fields completes a 16-character code, which now goes to
				// the relay and is refused.
				ActivationFrame.codeField2.setText("EFGH");
				ActivationFrame.codeField3.setText("JKLM");
				ActivationFrame.codeField4.setText("NPQR");
			}
		});
		click("Verify");
		assertTrue(messages.poll(30, TimeUnit.SECONDS).contains("Invalid Activation Code: Error 30001"));
		// A refused code leaves AppFiles.periodicTableFile unwritten.
		assertFalse(AppFiles.periodicTableFile.exists());
	}

	@Test
	public void theFreeTrialIsRefused() throws Exception {
		click("Accept");
		click("Trial");
		assertTrue(messages.poll(30, TimeUnit.SECONDS).contains("Invalid Activation Code: Error 30001"));
		assertFalse(relayConnects.isEmpty());
		assertFalse(AppFiles.periodicTableFile.exists());
	}

	@Test
	public void theSiteLicenceButtonOpensTheBrowser() throws Exception {
		click("Accept");
		click("I Have a Site License");
		// The browser launch is requested exactly once and blocked, and no exit follows.
		assertEquals(1, launched.size());
		assertTrue(exits.isEmpty());
	}

	/** Presses the button of the window as a user would; a caught exit ends the press. */
	private void click(final String label) throws Exception {
		// The button is looked up on the event thread and handed back to the test thread through
		// the AtomicReference.
		final AtomicReference<AbstractButton> button = new AtomicReference<AbstractButton>();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				button.set(find(frame, label));
			}
		});
		// The label is the failure message, so a missing button is named in the report.
		assertNotNull(label, button.get());
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// doClick runs the action synchronously on the event thread, so a blocked
					// exit's SecurityException surfaces here and is dropped, leaving the test to
					// assert on what was recorded.
					button.get().doClick();
				} catch (SecurityException caught) {
					// the program's exit
				}
			}
		});
	}

	private static AbstractButton find(Container container, String label) {
		for (Component c : container.getComponents()) {
			// Depth-first search in which the first button whose text contains the label wins;
			// matching is by substring, not whole text.
			if (c instanceof AbstractButton && ((AbstractButton) c).getText().contains(label))
				return (AbstractButton) c;
			AbstractButton b = c instanceof Container ? find((Container) c, label) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	/**
	 * Joins the text of every JEditorPane in the dialog, depth first; for an HTML pane getText
	 * returns markup, and the contains checks search within it.
	 */
	private static String text(Container container) {
		StringBuilder text = new StringBuilder();
		for (Component c : container.getComponents()) {
			if (c instanceof JEditorPane)
				text.append(((JEditorPane) c).getText());
			else if (c instanceof Container)
				text.append(text((Container) c));
		}
		return text.toString();
	}
}
