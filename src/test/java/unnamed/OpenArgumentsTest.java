/*
 * Starts the editor, writes a two-atom molfile into a fresh temporary directory, and hands its
 * path to the running application the way a later launch's arguments arrive. It waits for the
 * event thread to catch up, then checks that a workspace page has the file's path as its location.
 * It also checks that both atoms of the document lie within the page bounds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import gui.twod.Page;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.vecmath.Point3f;

import org.junit.Test;

/**
 * Files handed to the running program (a later launch's arguments) open as pages, their
 * molecules on the page.
 */
public class OpenArgumentsTest {

	@Test
	public void aFileGivenToTheRunningProgramOpensAsAPage() throws Exception {
		// Starting the editor builds windows, so the test is skipped on a headless machine rather
		// than failed.
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext app = EditorStart.start();
		File mol = new File(Files.createTempDirectory("open").toFile(), "ethane.mol");
		Files.writeString(mol.toPath(), "ethane\n  test\n\n"
				+ "  2  1  0  0  0  0  0  0  0  0999 V2000\n"
				+ "    0.0000    1.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "    1.5400    1.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
				+ "  1  2  1  0  0  0  0\nM  END\n");
		ApplicationBase.instance.runLater(new String[] { mol.getPath() });
		// An empty task queued behind the open request: once it has run, any work queued on the
		// event thread before it has run too, so get waits up to 60 seconds for the open to
		// finish.
		FutureTask<Void> after = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {}
		}, null);
		EventQueue.invokeLater(after);
		after.get(60, TimeUnit.SECONDS);
		boolean opened = false;
		// The OR keeps the flag true once any page matches, whatever order the pages come in.
		for (Page page : app.getGui().getWorkspace().getPages())
			opened |= mol.getPath().equals(page.getLocation());
		assertTrue(opened);
		assertEquals(2, app.getDocument().getAtoms().size());
		for (Atom3 atom : app.getDocument().getAtoms()) {
			Point3f p = atom.getCoordinates();
			// Each atom must fall within 0 to PAGE_WIDTH and 0 to PAGE_HEIGHT; the point itself is
			// the failure message, so a failure shows where the atom landed.
			assertTrue(p.toString(), p.x >= 0 && p.y >= 0 && p.x <= Constants.PAGE_WIDTH.value && p.y <= Constants.PAGE_HEIGHT.value);
		}
	}
}
