package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.UiSteps.onEdt;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 3D program's menus and mouse: File > New, the view's popup menu, Edit > Cut and Delete of
 * the selection, and the close box's question about unsaved edits.
 */
public class ViewerMenusTest {
	private static final String PROPANE = "{\"m\":[{\"a\":[{\"x\":0,\"y\":0,\"z\":0},{\"x\":1.5,\"y\":0,\"z\":0},"
		+ "{\"x\":2,\"y\":1.4,\"z\":1}],\"b\":[{\"b\":0,\"e\":1},{\"b\":1,\"e\":2}]}]}\n";
	private static Application2 app;

	@BeforeClass
	public static void start() throws Exception {
		ProgramStarts.start(new CwcApp(), ViewerLauncher::new);
		app = Application2.getInstance();
	}

	private static ProjectState open(String name, String text) throws Exception {
		return ProgramStarts.openInViewer(Files.createTempDirectory("menus").toFile(), name, text);
	}

	/** Opens the menu, as a user does, and clicks its item with the text. */
	private static void click(JMenu menu, String text) throws Exception {
		EventQueue.invokeAndWait(() -> {
			menu.setSelected(true);
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
					menu.getItem(i).doClick();
					menu.setSelected(false);
					return;
				}
			throw new AssertionError("no " + text);
		});
	}

	private static String clipboardMolfile() throws Exception {
		try (InputStream in = (InputStream) Toolkit.getDefaultToolkit().getSystemClipboard().getData(ClipboardPasteHandler.molFlavor)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void fileNewOpensAnEmptyDocumentBesideTheOpenOne() throws Exception {
		ProjectState scene = open("propane.json", PROPANE);
		assertEquals(3, scene.getMolecules().size());
		ArrayList documents = app.getDocumentManager().getOpenDocuments();
		int before = documents.size();
		Object propane = app.getDocumentManager().getCurrentDocument();
		click(app.getMainMenu().getFileMenu2(), "New");
		assertEquals(before + 1, documents.size());
		assertTrue(documents.contains(propane));
		assertTrue(((Annotations) app.getDocumentManager().getCurrentDocument()).getTitle().startsWith("Untitled"));
		assertTrue(scene.getMolecules().isEmpty());
		assertTrue(scene.getAtoms().isEmpty());
	}

	@Test
	public void theViewsPopupTriggerShowsThePopupMenuWhoseCopyTakesTheSelection() throws Exception {
		ProjectState scene = open("propane.json", PROPANE);
		scene.getSelection().add(scene.getMolecules().get(0));
		Component view = app.getMoleculePanel().getComponent(0);
		EventQueue.invokeAndWait(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0,
			MouseEvent.BUTTON3_DOWN_MASK, 120, 80, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu popup = onEdt(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
		assertTrue(popup.isShowing());
		assertEquals("Shaders", ((JMenuItem) popup.getComponent(0)).getText());
		JMenuItem copy = UiSteps.find(popup, JMenuItem.class, "Copy");
		EventQueue.invokeAndWait(() -> copy.doClick());
		assertTrue(clipboardMolfile().split("\\r?\\n")[3].startsWith("  3  2"));
	}

	/** Chain A and chain B of four alanines each (CA, C, O), then a water. */
	private static String twoChains() {
		StringBuilder pdb = new StringBuilder();
		for (int chain = 0; chain < 2; chain++) {
			for (int i = 1; i <= 4; i++) {
				float x = 3.8f * i, y = 20 * chain, n = 12 * chain + 3 * i;
				pdb.append(String.format("ATOM  %5d  CA  ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", (int) n, 'A' + chain, i, x, y, 0f));
				pdb.append(String.format("ATOM  %5d  C   ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           C\n", (int) n + 1, 'A' + chain, i, x + 1.5f, y + 0.5f, 0f));
				pdb.append(String.format("ATOM  %5d  O   ALA %c%4d    %8.3f%8.3f%8.3f  1.00  0.00           O\n", (int) n + 2, 'A' + chain, i, x + 1.5f, y + 1.7f, 0.3f));
			}
			pdb.append("TER\n");
		}
		return pdb + "HETATM  100  O   HOH W 101      10.000  10.000  10.000  1.00  0.00           O\nEND\n";
	}

	@Test
	public void deleteAndCutTakeThePickedChainOrMoleculeAndUndoBringsThemBack() throws Exception {
		ProjectState scene = open("chains.pdb", twoChains());
		assertEquals(24, scene.getLayers().size());
		int residueBonds = scene.getPalettes().size();
		assertTrue(residueBonds > 0);
		JMenu edit = app.getMainMenu().getViewMenu();
		// an atom of chain B, as the view's pick puts it in the selection
		Atom2 picked = (Atom2) scene.getLayers().get(12);
		scene.getSelection().add(picked);
		click(edit, "Delete");
		assertEquals(12, scene.getLayers().size());
		for (Object atom : scene.getLayers())
			assertEquals(0, ((Atom2) atom).getChainIndex());
		assertEquals(residueBonds / 2, scene.getPalettes().size());
		assertEquals(1, scene.getMolecules().size());
		// the water, picked, is cut onto the clipboard; chain A stays
		scene.getSelection().add(scene.getMolecules().get(0));
		click(edit, "Cut");
		assertEquals(0, scene.getMolecules().size());
		assertEquals(12, scene.getLayers().size());
		assertTrue(clipboardMolfile().split("\\r?\\n")[3].startsWith("  1  0"));
		click(edit, "Undo");
		click(edit, "Undo");
		assertEquals(1, scene.getMolecules().size());
		assertEquals(24, scene.getLayers().size());
		assertEquals(residueBonds, scene.getPalettes().size());
	}

	@Test
	public void theCloseBoxAsksAboutAnEditedDocumentAndCancelKeepsItOpen() throws Exception {
		ProjectState scene = open("edited.json", PROPANE);
		scene.getSelection().add(scene.getMolecules().get(2));
		click(app.getMainMenu().getViewMenu(), "Delete");
		assertFalse(((Annotations) app.getDocumentManager().getCurrentDocument()).isSaved());
		EventQueue.invokeLater(() -> app.getMainWindow().dispatchEvent(new WindowEvent(app.getMainWindow(), WindowEvent.WINDOW_CLOSING)));
		UiSteps.press(UiSteps.dialog("Unsaved Changes"), "Cancel");
		UiSteps.closed("Unsaved Changes");
		assertTrue(app.getMainWindow().isDisplayable());
		assertTrue(app.getDocumentManager().getOpenDocuments().contains(app.getDocumentManager().getCurrentDocument()));
		assertTrue(scene.getMolecules().isEmpty());
	}
}
