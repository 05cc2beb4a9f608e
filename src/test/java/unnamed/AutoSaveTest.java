/*
 * Gives two pages different drawings, marks each unsaved and calls autoSave directly. Each page's
 * autosave file is then read back with the CWC_JS parser and its atom count compared with the
 * page's, three against two, so a page that wrote the other's drawing fails. The finally block
 * deletes both files even when an assertion fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import gui.twod.Page;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;

/**
 * An unsaved page gets a recovery copy of its own drawing in the settings folder, as the autosave
 * thread writes it for each unsaved page.
 */
public class AutoSaveTest {

	@Test
	public void eachUnsavedPageWritesItsOwnDrawing() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		final AppContext app = AppContext.getInstance();
		final Page ethanol = new Page(app, null, "autosave-ethanol");
		final Page ethane = new Page(app, null, "autosave-ethane");
		ethanol.getDrawing().add(Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }));
		ethane.getDrawing().add(Mols.of("C C", new int[] { 0, 1, 1 }));
		try {
			for (final Page page : new Page[] { ethanol, ethane }) {
				page.setSaved(false);
				page.autoSave();
			}
			for (final Page page : new Page[] { ethanol, ethane }) {
				final DataParser copy = FileFormat2.CWC_JS.createParser();
				copy.read(new DocumentReader(new BufferedReader(new FileReader(page.getAutoSaveFile())), "copy"), true);
				assertEquals(page.getDrawing().getAtoms().size(), copy.getAtoms().size());
			}
		} finally {
			ethanol.getAutoSaveFile().delete();
			ethane.getAutoSaveFile().delete();
		}
	}
}
