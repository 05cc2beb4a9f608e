/*
 * Starts the editor, and records and hides each modal dialog as it opens. It then runs Help >
 * Check For Updates twice, each time against a RelayServer that answers a given version. The first
 * title recorded after each run is the result that the test compares.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;

import relay.RelayServer;

/**
 * Help, Check For Updates asks the relay stand-in for the current version: a newer one opens the
 * Update dialog, the same one says that the program is up to date.
 */
public class UpdateCheckTest {
	/**
	 * Titles in the order their dialogs opened; both checks share the queue, and each takes one
	 * title.
	 */
	private final BlockingQueue<String> shown = new LinkedBlockingQueue<String>();

	@Test
	public void theUpdateCheckReportsANewerVersionOrNone() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext app = EditorStart.start();
		// Only modal dialogs are recorded and hidden; hiding one later on the event thread ends
		// its modal wait, so the menu item's click returns.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Dialog && ((Dialog) e.getSource()).isModal()) {
					final Dialog dialog = (Dialog) e.getSource();
					shown.add(dialog.getTitle());
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							dialog.setVisible(false);
						}
					});
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		// Against 9.0.0 the test expects the Update dialog; against the program's own version, the
		// up-to-date message.
		assertEquals("Update Available", checkAgainst(app, "9.0.0"));
		assertEquals("No Updates Available", checkAgainst(app, AppInfo.instance.getVersion()));
	}

	/** Runs the menu item against a relay stand-in that answers this version; the dialog shown. */
	private String checkAgainst(AppContext app, String version) throws Exception {
		RelayServer server = new RelayServer(0, Files.createTempDirectory("saves").toFile(), version);
		// A new server for each version, reached through relay.url.
		System.setProperty("relay.url", server.getUrl());
		try {
			JMenuBar bar = app.getGui().getFrame().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				// Only the Help menu is searched; a slot that holds no JMenu gives null and is
				// passed over.
				for (int j = 0; menu != null && "Help".equals(menu.getText()) && j < menu.getItemCount(); j++) {
					final JMenuItem item = menu.getItem(j);
					// invokeAndWait returns once the click, modal dialog included, has finished on
					// the event thread.
					if (item != null && "Check For Updates".equals(item.getText()))
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
								item.doClick();
							}
						});
				}
			}
			// Waits up to 30 seconds for a title; null if no modal dialog opened.
			return shown.poll(30, TimeUnit.SECONDS);
		} finally {
			// Each server is stopped after its check, even when the check fails.
			server.stop();
		}
	}
}
