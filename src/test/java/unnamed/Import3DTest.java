/*
 * Drives the 3D viewer through its Edit menu on a real display. A SMILES string is put on the
 * system clipboard and pasted, the coordinates dialog is answered Yes so that a local CactusServer
 * supplies 3D coordinates, and Undo then removes the result. Class setup starts that server and
 * publishes its URL through the cactus.url system property before the viewer starts; teardown
 * stops the server and clears the property. Every menu step opens the Edit menu, presses the item
 * and closes the menu again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cactus.CactusServer;

/**
 * A flat structure pasted into the 3D viewer from its Edit menu: the viewer asks whether 3D
 * coordinates are to be generated, Yes has the 3D structure service (its stand-in) give them, and
 * Undo takes the pasted molecule away again.
 */
public class Import3DTest {
	private static CactusServer server;
	private static Application2 app;

	@BeforeClass
	public static void start() throws Exception {
		// Skips the whole class where no display exists, since the viewer needs real windows;
		// server then stays null, which stop checks before stopping it.
		assumeFalse(GraphicsEnvironment.isHeadless());
		// Port 0 is passed, and the URL is read back from the server rather than built here.
		server = new CactusServer(0);
		System.setProperty("cactus.url", server.getUrl());
		ProgramStarts.startViewer();
		app = Application2.getInstance();
	}

	@AfterClass
	public static void stop() {
		if (server != null)
			server.stop();
		System.clearProperty("cactus.url");
	}

	/**
	 * Opens the Edit menu and clicks its item later on the event thread, as the item may ask; the
	 * menu closes as the click closes it.
	 */
	private static void edit(final String item) throws Exception {
		// Selecting the menu first opens it so the item can be pressed; clearing the selection
		// afterwards leaves a closed menu for the next step.
		select(true);
		UiSteps.press(app.getMainMenu().getViewMenu(), item);
		UiSteps.idle();
		select(false);
	}

	private static void select(final boolean open) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				app.getMainMenu().getViewMenu().setSelected(open);
			}
		});
	}

	@Test
	public void aPastedFlatStructureGetsThreeDimensionalCoordinatesAndUndoTakesItAway() throws Exception {
		final ProjectState scene = app.getDocumentState();
		final int before = scene.getMolecules().size();
		// CCO is the SMILES for ethanol: two carbons and an oxygen, which with six hydrogens makes
		// the nine atoms counted below.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("CCO"), null);
		edit("Paste");
		UiSteps.press(UiSteps.dialog("2D Coordinates"), "Yes");
		UiSteps.idle();
		// ethanol with its six hydrogens, as 3D atoms in Angstroms
		assertEquals(before + 9, scene.getMolecules().size());
		// The first two new entries are taken as the two carbons; a C–C distance of 1.5 within 0.2
		// shows real bond lengths rather than drawing units.
		Atom3 c1 = (Atom3) scene.getMolecules().get(before), c2 = (Atom3) scene.getMolecules().get(before + 1);
		assertEquals(1.5, c1.getCoordinates().distance(c2.getCoordinates()), 0.2);
		boolean spatial = false;
		// One nonzero z is enough to show the atoms are not a flat drawing with z left at 0.
		for (int i = before; i < scene.getMolecules().size(); i++)
			spatial |= ((Atom3) scene.getMolecules().get(i)).getCoordinates().z != 0;
		assertTrue(spatial);
		edit("Undo");
		// Undo must drop all nine atoms, leaving the count it had before the paste.
		assertEquals(before, scene.getMolecules().size());
	}
}
