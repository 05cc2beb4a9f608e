/*
 * Runs the file associations dialog twice and checks the registry after each run. The first run
 * keeps the dialog's default choices; the second switches the combo box to its second entry before
 * pressing Continue. Registry reads are polled for about five seconds, so the checks do not depend
 * on when the dialog's writes land. reportWindows() only has an effect if Platform has not been
 * loaded yet, and the assertion that follows it catches the case where it already was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static unnamed.UiSteps.dialog;
import static unnamed.UiSteps.find;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.Test;

import at.jta.Regor;

/**
 * The Windows file associations dialog (Help menu, Windows only) against the in-memory registry
 * stand-in: Continue assigns the checked file types to the program, Unassign takes them back.
 * The test reports Windows to the program's platform check.
 */
public class FileAssociationsTest {

	/** The platform check reads os.name once; the JDK's own set-up keeps the real name. */
	private static void reportWindows() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		// The real name is kept so the finally block can put it back for the rest of the JVM.
		String real = System.getProperty("os.name");
		System.setProperty("os.name", "Windows 10");
		try {
			// Loading the class runs its static initialiser while the property reports Windows; if
			// the class was already loaded, this does nothing.
			Class.forName("unnamed.Platform");
		} finally {
			System.setProperty("os.name", real);
		}
	}

	/** Opens the dialog as the menu item does, lets choose act on it and presses Continue. */
	private static void runDialog(final java.util.function.Consumer<JDialog> choose) throws Exception {
		// Shown through invokeLater, so the test thread stays free to look the dialog up by its
		// title.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				FileAssociationRegistry.showAssociationDialog(null);
			}
		});
		final JDialog shown = (JDialog) dialog("Filetype Associations");
		// The choice and the Continue click run together on the event thread, so nothing else runs
		// between them.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				choose.accept(shown);
				find(shown.getContentPane(), JButton.class, "Continue").doClick();
			}
		});
	}

	private static String defaultValue(String key) {
		Regor registry = new Regor();
		at.jta.Key k = registry.openKey(Regor.HKEY_CLASSES_ROOT, key);
		// Reads the value named null, the key's default; gives null when the key cannot be opened.
		return k == null ? null : Regor.parseValue(registry.readValue(k, null));
	}

	private static String waitFor(String key, boolean present) throws InterruptedException {
		// Tries up to 100 times, 50 ms apart (about five seconds), until the key's presence
		// matches. It then reads once more, so on a timeout the assertion shows whatever is there.
		for (int i = 0; i < 100 && (defaultValue(key) != null) != present; i++)
			Thread.sleep(50);
		return defaultValue(key);
	}

	/** Whether the associations found in the registry hold the extension's own entry. */
	private static boolean listed(String ext) {
		// A match needs the extension as the sub key path and {Default} as the value name.
		for (Object o : FileAssociationRegistry.findAssociations())
			if (((RegistryAssociation) o).subKeyPath.equals(ext) && "{Default}".equals(((RegistryAssociation) o).valueName))
				return true;
		return false;
	}

	@Test
	public void continueAssignsTheCheckedTypeAndUnassignRemovesIt() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		reportWindows();
		assertTrue(Platform.isWindows);
		// For product name P and extension abc, ext is .abc and progId is P_abc.
		String ext = "." + FileFormat2.ICL.getDescriptor().getExtension();
		String progId = AppInfo.instance.getSafeProductName() + "_" + FileFormat2.ICL.getDescriptor().getExtension();

		// the program's own document format is checked, with Assign, when the dialog opens
		runDialog(new java.util.function.Consumer<JDialog>() {
			public void accept(JDialog d) {
			}
		});
		assertEquals(progId, waitFor(ext, true));
		// The open command must end with the quoted document argument after the program's closing
		// quote.
		assertTrue(waitFor(progId + "\\shell\\open\\command", true).endsWith("\" \"%1\""));
		assertTrue(listed(ext));

		runDialog(new java.util.function.Consumer<JDialog>() {
			public void accept(JDialog d) {
				// Entry 1 of the combo box found turns the checked type's action from Assign to
				// Unassign.
				find(d.getContentPane(), JComboBox.class, null).setSelectedIndex(1);
			}
		});
		assertNull(waitFor(ext, false));
		// Unassign removes the program's own key as well as the extension's entry.
		assertNull(defaultValue(progId));
		assertTrue(!listed(ext));
	}
}
