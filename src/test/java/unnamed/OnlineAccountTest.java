/*
 * Runs the 2D editor's online account against a local RelayServer that keeps each account's files
 * in a temporary folder, one subfolder per user name. linkAccount gives the test its own
 * user.home, sets AppInfo.instance and writes a preferences file that turns sync on with a user
 * name and an MD5-hashed password. Setup then loads those preferences before the editor starts.
 * saved and saveRefused are shared with OnlineAccount3DTest. The test opens a molfile, is refused
 * the online save, saves directly, then opens, reopens and removes the online copy, checking pages
 * and the relay folder at each step.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import gui.twod.Page;
import relay.RelayServer;

/**
 * The online account of the 2D editor against the relay stand-in: the account linked in the
 * preferences signs in at the start; the File menu then saves the document online, lists it, opens
 * it back as a document of its own and removes it. Saving online is one of the trial's
 * restrictions: the Save button refuses, and the step behind it is run as that button runs it.
 */
public class OnlineAccountTest {
	/**
	 * A molfile with three atoms, an oxygen and two hydrogens, and two single bonds from the
	 * oxygen; both online tests expect three atoms after opening it.
	 */
	static final String WATER = "water\n\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
			+ "    0.0000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    0.9600    0.0000    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "   -0.2400    0.9300    0.0000 H   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "  1  2  1  0\n  1  3  1  0\nM  END\n";
	/**
	 * A shared static, so each call of linkAccount replaces it with a new server.
	 */
	private static RelayServer server;
	/**
	 * The root of the relay's storage; the files of an account sit under a subfolder named after
	 * its user name.
	 */
	static File saves;

	/**
	 * Starts the relay stand-in and links the account in the preferences of a home of this test's
	 * own, which the start reads before the licence gate.
	 */
	static void linkAccount(final AppInfo program, final String type) throws Exception {
		// Set first so that the settings folder and preferences file written below fall under a
		// fresh home.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		AppInfo.instance = program;
		saves = Files.createTempDirectory("saves").toFile();
		// The URL that the server reports is what goes into relay.url, so the port is never fixed
		// here.
		server = new RelayServer(0, saves, "0");
		System.setProperty("relay.url", server.getUrl());
		AppFiles.settingsDir.mkdirs();
		// The root element names the program type, 2d or 3d, and the password is written only as
		// its MD5 hex.
		Files.writeString(AppFiles.preferencesFile.toPath(), "<preferences type=\"" + type + "\">"
				+ "<setting name=\"sync_account\" value=\"true\"/><setting name=\"account_username\" value=\"alice\"/>"
				+ "<setting name=\"account_password\" value=\"" + StringEncryptor.md5Hex("secret") + "\"/></preferences>");
	}

	/** The names of the files that the relay keeps for the account, sorted. */
	static String[] saved() {
		// File.list returns null while the account folder does not exist, before any save, and the
		// first assertNull relies on that null.
		final String[] names = new File(saves, "alice").list();
		if (names != null)
			Arrays.sort(names);
		return names;
	}

	/**
	 * Fills in the Save Online dialog and presses Save: the trial restriction refuses, and the
	 * dialog is closed.
	 */
	static void saveRefused(final String name, final String type) throws Exception {
		final Dialog save = UiSteps.dialog("Save Online");
		UiSteps.onEdt(new Callable<Void>() {
			public Void call() {
				UiSteps.find(save, JTextField.class, null).setText(name);
				UiSteps.find(save, JComboBox.class, null).setSelectedItem(type);
				return null;
			}
		});
		// Pressing Save brings Trial Restriction; after OK and its close the Save Online dialog is
		// still open, and a WINDOW_CLOSING event shuts it as the title-bar close would.
		UiSteps.press(save, "Save");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		save.dispatchEvent(new WindowEvent(save, WindowEvent.WINDOW_CLOSING));
		UiSteps.closed("Save Online");
	}

	@BeforeClass
	public static void start() throws Exception {
		linkAccount(new DefaultEnvironment(), "2d");
		new PreferencesStore(AppContext.getInstance()).loadAllPreferences();
	}

	@AfterClass
	public static void stopRelay() {
		server.stop();
	}

	@Test
	public void signInSaveListOpenAndRemoveAnOnlineFile() throws Exception {
		final AppContext app = EditorStart.start();
		assertEquals("alice", app.getLicense().getText());
		// The molfile is written next to the saves folder, outside the account folder, so it never
		// shows up in saved().
		final File mol = new File(saves.getParentFile(), "water.mol");
		Files.writeString(mol.toPath(), WATER);
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), mol, "mol");
		UiSteps.idle();

		UiSteps.choose(app, "File", "Save Online...");
		// XML is chosen in the dialog, but the refused save writes nothing, so the account folder
		// is still absent.
		saveRefused("water", FormatType.XML.getName());
		assertNull(saved());
		UiSteps.onEdt(new Callable<Void>() {
			public Void call() {
				app.getGui().getMainMenuBar().getFileMenu().getSaveDialog().save("water", FileFormat2.ICL);
				return null;
			}
		});
		assertArrayEquals(new String[] { "water" }, saved());

		UiSteps.choose(app, "File", "Refresh Online Files");
		// The page count is taken after the refresh, so opening the online file must add exactly
		// one page.
		final int pages = app.getGui().getWorkspace().getPages().size();
		UiSteps.choose(app, "File", "Open Online File", "water");
		UiSteps.idle();
		final Page page = app.getGui().getWorkspace().getCurrentPage();
		assertEquals("water", page.getName());
		assertEquals("Online", page.getLocation());
		assertTrue(page.isSaved());
		assertEquals(pages + 1, app.getGui().getWorkspace().getPages().size());
		assertEquals(3, app.getDocument().getAtoms().size());
		// Opening the same online file again must not add a page.
		UiSteps.choose(app, "File", "Open Online File", "water");
		UiSteps.idle();
		assertEquals(pages + 1, app.getGui().getWorkspace().getPages().size());

		UiSteps.choose(app, "File", "Remove Online File", "water");
		UiSteps.idle();
		// The account folder now exists but is empty, so saved() gives an empty array rather than
		// null.
		assertEquals(0, saved().length);
		assertEquals(0, ((JMenu) UiSteps.item(app, "File", "Open Online File")).getItemCount());
		// The submenu stays enabled even when it has no entries.
		assertTrue(((JMenu) UiSteps.item(app, "File", "Open Online File")).isEnabled());
	}
}
