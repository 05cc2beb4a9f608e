/*
 * Runs the 2D editor's launcher main by reflection with no licence and with relay.url set to a
 * RelayServer. An AWT listener hides each dialog as it opens. The test then polls for up to a
 * minute for a showing ActivationFrame and checks its title, its two buttons, and that no main
 * frame was built. The second test writes an encrypted "<license/>" into
 * AppFiles.periodicTableFile and expects License.verifyLicense to throw ActivationError.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;

import org.junit.Test;

import relay.RelayServer;

/**
 * A start without a licence, as the start script runs it (the launcher's main, its launch and
 * LaunchRunnable), is stopped by the licence check and ends in the activation window, whose first
 * page is the licence agreement. The start's own messages (the libraries folder, the unsupported
 * Java) are closed as a user closes them.
 */
public class StartGateTest {

	@Test
	public void withoutLicenceTheStartEndsInTheActivationWindow() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppInfo.instance = new DefaultEnvironment();
		// The test runs only while AppFiles.periodicTableFile is absent; the second test writes
		// there and deletes the file again.
		assumeFalse(AppFiles.periodicTableFile.exists());
		// the relay stand-in, as the start script starts it, hears of an expired trial
		final RelayServer relay = new RelayServer(0, Files.createTempDirectory("saves").toFile(), "0");
		// relay.url points the program at the server made on the line above.
		System.setProperty("relay.url", relay.getUrl());
		// Hides each dialog right after it opens, later on the event thread, so the start's modal
		// messages return as if a user closed them and the start goes on.
		Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
			public void eventDispatched(AWTEvent e) {
				if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof Dialog) {
					final Dialog dialog = (Dialog) e.getSource();
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							dialog.setVisible(false);
						}
					});
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		// the 2D editor's own main, as start.sh runs it
		EditorStart.findLauncher().getClass().getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		ActivationFrame frame = null;
		// Up to 600 tries 100 ms apart, about a minute, for the activation window to show.
		for (int tries = 0; frame == null && tries < 600; tries++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof ActivationFrame && w.isShowing())
					frame = (ActivationFrame) w;
		}
		assertNotNull("the start showed no activation window", frame);
		assertEquals("Welcome", frame.getTitle());
		assertNotNull(UiSteps.find(frame, javax.swing.JButton.class, "Accept"));
		assertNotNull(UiSteps.find(frame, javax.swing.JButton.class, "Reject"));
		// nothing behind the gate was built
		assertEquals(null, AppContext.getInstance().getGui().getFrame());
		assertFalse(AppFiles.periodicTableFile.exists());
		frame.dispose();
		ApplicationBase.stopLauncher();
		relay.stop();
		System.clearProperty("relay.url");
	}

	@Test
	public void aLicenceFileOfAnotherUserIsRefused() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		assumeFalse(AppFiles.periodicTableFile.exists());
		AppFiles.settingsDir.mkdirs();
		// A licence text encrypted with the fixed cipher, which verifyLicense must refuse.
		Files.writeString(AppFiles.periodicTableFile.toPath(), StringEncryptor.getFixedCipher().encrypt("<license/>"));
		try {
			License.verifyLicense();
			fail("a licence file that does not read back must not pass");
		} catch (ActivationError e) {
			// Either of these two activation states is accepted.
			assertTrue(e.getActivationState() == 0 || e.getActivationState() == 4);
		} finally {
			// Deleted in finally, so the assumption in the other test still finds no such file.
			AppFiles.periodicTableFile.delete();
		}
	}
}
