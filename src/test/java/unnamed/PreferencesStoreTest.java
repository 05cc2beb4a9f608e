/*
 * Points user.home at a fresh temporary directory before the static setup, so the preferences file
 * is created there. It keeps any contents the file already had, and after all tests it writes them
 * back or deletes the file. The test checks that a save which keeps the stored document style
 * leaves that style in the file while the in-memory value stays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 2D editor's preferences are written to the preferences file and read back, as the program
 * does at its start (LaunchRunnable) and from the preference pages.
 */
public class PreferencesStoreTest {

	private static byte[] before;

	@BeforeClass
	public static void home() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("prefs").toString());
		AppInfo.instance = new DefaultEnvironment();
		SetupTasks.initializeStatic();
		// Null marks that no file existed, so restore deletes the file instead of writing it.
		before = AppFiles.preferencesFile.exists() ? Files.readAllBytes(AppFiles.preferencesFile.toPath()) : null;
	}

	/** The settings are the program's own: later tests find them as they were. */
	@After
	public void defaults() {
		Constants.AUTOSAVE_ENABLED.reset();
		Constants.BOND_LENGTH.reset();
	}

	@AfterClass
	public static void restore() throws Exception {
		if (before == null)
			AppFiles.preferencesFile.delete();
		else
			Files.write(AppFiles.preferencesFile.toPath(), before);
	}

	@Test
	public void savingGeneralPreferencesKeepsStoredDocumentStyle() {
		PreferencesStore store = new PreferencesStore(AppContext.getInstance());
		Constants.BOND_LENGTH.value = 42f;
		// A save with true writes bond length 42 into the file as the stored style.
		store.savePreferences(true);

		// the open document's style differs from the stored one; a plain save keeps the stored
		// style in the file and the document's in memory
		Constants.BOND_LENGTH.value = 10f;
		Constants.AUTOSAVE_ENABLED.value = false;
		// A save with false writes autosave as false but leaves 42 in the file; memory keeps 10.
		store.savePreferences(false);
		assertEquals(10f, Constants.BOND_LENGTH.value, 0f);

		Constants.AUTOSAVE_ENABLED.value = true;
		// Loading brings back the stored 42 and autosave false, overriding the true set just
		// before.
		store.loadAllPreferences();
		assertEquals(42f, Constants.BOND_LENGTH.value, 0f);
		assertFalse(Constants.AUTOSAVE_ENABLED.value);
	}
}
