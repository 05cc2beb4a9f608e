/*
 * Starts each program through the steps that follow its licence check and expects a visible main
 * window: the sequence program shows one untitled document, and the viewer holds its molecule
 * panel and menu bar inside that window. Each test disposes of the window it opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/**
 * The two programs' starts behind the licence gate: the steps LaunchRunnable runs after
 * checkLicense (startServices, then the modules of the startup sequence).
 */
public class ProgramStartTest {

	@Test
	public void theSequenceProgramOpensItsWindowWithOneDocument() throws Exception {
		BioDocument shell = ProgramStarts.startSequence();
		assertTrue(shell.getView().getFrame().isVisible());
		assertEquals("Untitled", shell.getView().getFrame().getTitle());
		assertEquals(1, shell.getTabManager().getOpenDocuments().size());
		shell.getView().getFrame().dispose();
	}

	@Test
	public void theViewerOpensItsWindowWithTheGlViewAndMenus() throws Exception {
		ViewerLauncher launcher = ProgramStarts.startViewer();
		Application2 app = Application2.getInstance();
		assertSame(app, launcher.getContext());
		assertTrue(app.getMainWindow().isVisible());
		// getWindowAncestor gives the panel's top-level window, so this proves the molecule panel
		// sits inside the main window and not in a window of its own.
		assertSame(app.getMainWindow(), javax.swing.SwingUtilities.getWindowAncestor(app.getMoleculePanel()));
		assertSame(app.getMainMenu(), app.getMainWindow().getJMenuBar());
		app.getMainWindow().dispose();
	}
}
