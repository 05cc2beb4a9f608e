package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The online account of the 3D viewer, as in the 2D editor: the linked account signs in at the
 * start, and the viewer's File menu saves a document online (behind the trial restriction, which
 * File > Save of an online document keeps to as well), lists it, opens it back as a document of
 * its own and removes it.
 */
public class OnlineAccount3DTest {

	@BeforeClass
	public static void start() throws Exception {
		OnlineAccountTest.linkAccount(new CwcApp(), "3d");
		new PreferencesStore(Application2.getInstance()).loadAllPreferences();
		ProgramStarts.startViewer();
	}

	/**
	 * Opens the menus at the path of menu texts in the viewer's menu bar, which brings their items
	 * up to date, and clicks the item, later on the event thread.
	 */
	private static void choose(final String... path) throws Exception {
		final ArrayList<JMenu> menus = new ArrayList<JMenu>();
		final JMenuItem item = UiSteps.onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				Container menu = Application2.getInstance().getMainMenu();
				for (final String text : path) {
					menu = UiSteps.find(menu, JMenuItem.class, text);
					if (menu instanceof JMenu) {
						menus.add((JMenu) menu);
						((JMenu) menu).setSelected(true);
					}
				}
				return (JMenuItem) menu;
			}
		});
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				for (final JMenu menu : menus)
					menu.setSelected(false);
				item.doClick();
			}
		});
		UiSteps.idle();
	}

	/** The atoms of the current document's first molecule. */
	private static int atoms() {
		return ((MutableIC3Options) Application2.getInstance().getDocumentState().getAtoms().get(0)).getMolecule().getAtoms().size();
	}

	@Test
	public void signInOpenSaveListAndRemoveOnlineFiles() throws Exception {
		final Application2 app = Application2.getInstance();
		assertEquals("alice", app.getLicense().getText());
		// a file that the 2D editor saved to the account (its File menu sends this request)
		new SaveFileRequest(app, "water", "mol", OnlineAccountTest.WATER).execute();

		choose("File", "Refresh Online Files");
		choose("File", "Open Online File", "water");
		final ProjectDocument doc = (ProjectDocument) app.getDocumentManager().getCurrentDocument();
		assertEquals("water", doc.getTitle());
		assertEquals("Online", doc.getLocation());
		assertTrue(doc.isSaved());
		assertEquals(3, atoms());

		// File > Save of the edited online document is refused as Save Online... is, and sends nothing
		final File water = new File(OnlineAccountTest.saves, "alice/water");
		final String stored = Files.readString(water.toPath());
		app.getDocumentState().getSelection().add(app.getDocumentState().getMolecules().get(2));
		choose("Edit", "Delete");
		assertTrue(app.getDocumentState().getMolecules().isEmpty());
		choose("File", "Save");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertTrue(app.getMainWindow().isDisplayable());
		assertSame(doc, app.getDocumentManager().getCurrentDocument());
		assertFalse(doc.isSaved());
		assertTrue(app.getDocumentState().getMolecules().isEmpty());
		assertEquals(stored, Files.readString(water.toPath()));
		choose("Edit", "Undo");
		assertEquals(3, atoms());

		choose("File", "Save Online...");
		OnlineAccountTest.saveRefused("water 2", FormatType.TEXT.getName());
		UiSteps.onEdt(new Callable<Void>() {
			public Void call() {
				app.getMainMenu().getFileMenu().getSaveDialog().save("water 2", FileFormat2.CWC_JS);
				return null;
			}
		});
		assertArrayEquals(new String[] { "water", "water 2" }, OnlineAccountTest.saved());

		choose("File", "Refresh Online Files");
		choose("File", "Open Online File", "water 2");
		assertEquals("water 2", ((ProjectDocument) app.getDocumentManager().getCurrentDocument()).getTitle());
		assertEquals(2, app.getDocumentManager().getOpenDocuments().size());
		assertEquals(3, atoms());
		// undoing the load empties the document, the list that a save writes as well, and redoing
		// it brings the file back once
		choose("Edit", "Undo");
		assertTrue(app.getDocumentState().getAtoms().isEmpty());
		choose("Edit", "Redo");
		assertEquals(1, app.getDocumentState().getAtoms().size());
		assertEquals(3, atoms());
		choose("File", "Open Online File", "water");
		assertSame(doc, app.getDocumentManager().getCurrentDocument());
		assertEquals(2, app.getDocumentManager().getOpenDocuments().size());

		choose("File", "Remove Online File", "water");
		assertArrayEquals(new String[] { "water 2" }, OnlineAccountTest.saved());
		assertEquals(1, ((JMenu) UiSteps.find(app.getMainMenu().getFileMenu(), JMenuItem.class, "Open Online File")).getItemCount());
	}
}
