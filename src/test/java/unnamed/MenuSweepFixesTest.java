/*
 * Presses tool-bar buttons of the 2D editor as a user would. Open is clicked with invokeLater so
 * that the test thread stays free to wait for the chooser the click shows; the test then selects
 * an ICL file it wrote and approves it. The second test draws a line, lasso-selects it, and runs
 * Copy, Paste and Cut on the event thread, counting atoms after each. Buttons are found by class
 * in the frame's content pane.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;

import org.junit.Test;

/**
 * Jobs that the crash sweep of the 2D program's menus and buttons found broken, each run from its
 * button as a user would behind the licence gate.
 */
public class MenuSweepFixesTest {

	/** The tool bar's Open button shows the open chooser and reads the chosen file onto a page. */
	@Test
	public void openButtonOpensTheChosenFile() throws Exception {
		final AppContext app = EditorStart.start();
		final File icl = new File(Files.createTempDirectory("sweep").toFile(), "ethanol.icl");
		final ArrayList molecules = new ArrayList();
		// Three atoms C, C, O with single bonds 0–1 and 1–2 (order index 1), ethanol without
		// hydrogens, so three atoms are expected after the open.
		molecules.add(Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }));
		try (BufferedWriter out = new BufferedWriter(new FileWriter(icl))) {
			FileFormat2.ICL.createParser().write(out, icl.getName(), molecules, new ArrayList(), new ExportContext());
		}
		final OpenButton open = UiSteps.onEdt(new Callable<OpenButton>() {
			public OpenButton call() {
				return UiSteps.find(app.getGui().getFrame().getContentPane(), OpenButton.class, null);
			}
		});
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				open.doClick();
			}
		});
		final JFileChooser chooser = app.getFileChoosers().getOpenChooser();
		// Polls up to 300 times at 100 ms, about 30 seconds, for the chooser to appear before the
		// assertion fails.
		for (int i = 0; i < 300 && !chooser.isShowing(); i++)
			Thread.sleep(100);
		assertTrue(chooser.isShowing());
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				// Setting the file and then approving it acts as choosing the file and pressing
				// Open.
				chooser.setSelectedFile(icl);
				chooser.approveSelection();
				return null;
			}
		});
		UiSteps.idle();
		assertEquals(3, app.getDocument().getAtoms().size());
		// The page's location must be the chosen file's path, so the file was read onto that page.
		assertEquals(icl.getPath(), app.getGui().getWorkspace().getCurrentPage().getLocation());
	}

	/** The tool bar's Copy, Paste and Cut buttons act on the selection as the Edit menu does. */
	@Test
	public void cutCopyAndPasteButtonsActOnTheSelection() throws Exception {
		final AppContext app = EditorStart.start();
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				app.getSelection().clear();
				EditorInput.press("Clear Current Document");
				EditorInput.press("Line");
				// The line from (100,200) to (130,200) gives two atoms, and the lasso drag from
				// (90,190) to (140,210) encloses both, so Copy takes both of them.
				EditorStart.drag(100, 200, 130, 200);
				EditorInput.press("Lasso Tool/Transform Content");
				EditorStart.drag(90, 190, 140, 210);
				UiSteps.find(app.getGui().getFrame().getContentPane(), CopyButton.class, null).doClick();
				return null;
			}
		});
		// the paste button follows the clipboard when the Edit menu shows its Paste item
		final javax.swing.JMenu edit = (javax.swing.JMenu) UiSteps.item(app, "Edit");
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				// Clicking Edit builds its items, and clearSelectedPath then closes the menu
				// without choosing anything.
				edit.doClick();
				javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
				final java.awt.Container bar = app.getGui().getFrame().getContentPane();
				UiSteps.find(bar, PasteButton.class, null).doClick();
				// Paste adds a copy of the two atoms, making four; Cut then removes two, which
				// leaves two.
				assertEquals(4, app.getDocument().getAtomList().size());
				UiSteps.find(bar, CutButton.class, null).doClick();
				assertEquals(2, app.getDocument().getAtomList().size());
				return null;
			}
		});
	}
}
