/*
 * Draws a two-carbon line on the page, lassoes it, and runs the Search widget over a temporary
 * folder holding one MOL file and one text file. The test then waits for the scan, checks the
 * listed path and checks the highlighting on the structure found. The app and press used here are
 * inherited from EditorInput.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileScanWorkerTest extends EditorInput {

	/**
	 * Ethanol as MOL text: atoms C, C, O with bonds 1-2 and 2-3, so atom index 2 is the oxygen.
	 */
	private static final String ETHANOL = "ethanol\n\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
			+ "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "    2.2500    1.3000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
			+ "  1  2  1  0  0  0  0\n  2  3  1  0  0  0  0\nM  END\n";

	/**
	 * A C-C drawn and selected on the page, the Search widget opened from the widget tray and its
	 * Search Folder... button pressed: the folder's file that holds it is listed, and its match is
	 * marked in the highlight colour.
	 */
	@Test
	public void searchFolderFindsTheFileThatHoldsTheSelectedStructure() throws Exception {
		File dir = Files.createTempDirectory("search").toFile();
		Files.writeString(new File(dir, "ethanol.mol").toPath(), ETHANOL);
		Files.writeString(new File(dir, "notes.txt").toPath(), "no structure here");
		SearchPanel panel = app.getWidgets().getPanelWindow();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() {
				press("Clear Current Document");
				press("Line");
				// A line from (100, 100) to (130, 100); the lasso drag's corners, (90, 90) and
				// (140, 110), enclose both of its ends.
				drag(100, 100, 130, 100);
				press("Lasso Tool/Transform Content");
				drag(90, 90, 140, 110);
				UiSteps.toggleWidget("Search");
			}
		});
		assertTrue(panel.isShowing());
		UiSteps.press(panel.parent, "Search Folder...");
		UiSteps.pick(panel.fileChooser, dir, null);
		// Waits up to 100 × 100 ms, about ten seconds, while the scan flag is set or nothing is
		// listed yet; the assertions below catch a timeout.
		for (int i = 0; i < 100 && (SearchPanel.scanning || panel.getPaths().isEmpty()); i++)
			Thread.sleep(100);
		UiSteps.idle();
		assertEquals(1, panel.getPaths().size());
		// Paths are listed relative to the chosen folder, starting with the separator, and the
		// text file adds none.
		assertEquals(File.separator + "ethanol.mol", panel.getPaths().get(0));
		// the structure found keeps its atoms; the carbons that match are marked, the oxygen not
		Molecule2 found = (Molecule2) ((java.util.ArrayList) panel.getResultLists().get(0)).get(0);
		assertEquals("O", found.getAtoms().get(2).getSymbol());
		assertEquals(Constants.HIGHLIGHT_COLOR.value, found.getAtoms().get(1).getColor());
		assertNotEquals(Constants.HIGHLIGHT_COLOR.value, found.getAtoms().get(2).getColor());
	}
}
