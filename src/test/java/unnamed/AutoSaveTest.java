package unnamed;

import static org.junit.Assert.assertTrue;

import gui.twod.Page;

import org.junit.Test;

/**
 * An unsaved page gets a recovery copy in the settings folder.
 */
public class AutoSaveTest {

	@Test
	public void anUnsavedPageIsWrittenToItsRecoveryCopy() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		AppContext app = AppContext.getInstance();
		Page page = new Page(app, null, "autosave-test");
		page.setSaved(false);
		page.getAutoSaveFile().delete();
		page.autoSave();
		try {
			assertTrue(page.getAutoSaveFile().length() > 0);
		} finally {
			page.getAutoSaveFile().delete();
		}
	}
}
