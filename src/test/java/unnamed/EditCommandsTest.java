/*
 * Drives the 2D editor as a user would and checks what each command does to the document: tool bar
 * buttons pressed by tool tip, menu items chosen, drags on the page and typed keys, then
 * assertions on atoms, bonds, annotations and the selection, and on undo and redo. Each test body
 * runs on the event thread through onEdt, which is also where the input helpers must be called.
 * Where a command opens a modal dialog, the press is queued with invokeLater instead, so the test
 * thread stays free to find the dialog with awaitDialog and fill it in on the event thread. The
 * static app, the zoom reset and the focus step come from EditorInput, whose @Before runs before
 * emptyPage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point3f;

import org.junit.Before;
import org.junit.Test;

/**
 * The 2D editor's selection, edit and structure commands, run from their tool bar buttons and menu
 * items on what is drawn on the page, with undo and redo of each.
 */
public class EditCommandsTest extends EditorInput {

	@Before
	public void emptyPage() throws Exception {
		// Both selections are emptied and then the page is cleared, so every test starts with no
		// content and nothing selected.
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				app.getSelection().clear();
				app.getDocument().clearSelection();
				press("Clear Current Document");
			}
		});
	}

	@Test
	public void lassoShapesSelectsOnlyTheShapes() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// The Line tool draws one bond with an atom at each end, and the arrow is a shape
				// with no atoms, so the same lasso box picks one shape and no atoms in the first
				// mode and the line's two atoms in the second.
				press("Line");
				drag(100, 100, 130, 100);
				press("Straight Arrow");
				drag(100, 130, 160, 130);
				press("Lasso Tool/Transform Content (Just Shapes)");
				drag(90, 90, 170, 140);
				assertEquals(0, app.getSelection().getAtoms().size());
				assertEquals(1, app.getSelection().getShapes().size());
				press("Lasso Tool/Transform Content");
				drag(90, 90, 170, 140);
				assertEquals(2, app.getSelection().getAtoms().size());
			}
		});
	}

	@Test
	public void editMenuCutsCopiesPastesAndDeletesWithUndo() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// The line gives 2 atoms and 1 bond; a copy pasted beside it doubles that to 4
				// atoms and 2 bonds.
				final Scene drawing = app.getDocument();
				press("Line");
				drag(100, 200, 130, 200);
				press("Lasso Tool/Transform Content");
				drag(90, 190, 140, 210);
				choose("Edit", "Copy");
				choose("Edit", "Paste and Match Style");
				assertEquals(4, drawing.getAtomList().size());
				assertEquals(2, drawing.getBondList().size());
				// the pasted copy is the selection; it has the document's style already, so matching
				// it makes no step of its own
				assertEquals(2, app.getSelection().getAtoms().size());
				// Index 0 is an atom of the original line, so the selection holds only the pasted
				// atoms.
				assertTrue(!app.getSelection().getAtoms().contains(drawing.getAtomList().get(0)));
				press("Undo");
				assertEquals(2, drawing.getAtomList().size());
				press("Redo");
				assertEquals(4, drawing.getAtomList().size());
				// This undo drops the pasted copy again, so the cut below starts from the single
				// line of 2 atoms.
				press("Undo");
				press("Lasso Tool/Transform Content");
				drag(90, 190, 140, 210);
				choose("Edit", "Cut");
				assertEquals(0, drawing.getAtomList().size());
				press("Undo");
				assertEquals(2, drawing.getAtomList().size());
				press("Redo");
				assertEquals(0, drawing.getAtomList().size());
				// The clipboard still holds the cut line, so pasting brings back 2 atoms and 1
				// bond.
				choose("Edit", "Paste and Match Style");
				assertEquals(2, drawing.getAtomList().size());
				assertEquals(1, drawing.getBondList().size());
				press("Lasso Tool/Transform Content");
				drag(90, 190, 140, 210);
				choose("Edit", "Delete");
				assertEquals(0, drawing.getAtomList().size());
				press("Undo");
				assertEquals(2, drawing.getAtomList().size());
				press("Redo");
				assertEquals(0, drawing.getAtomList().size());
			}
		});
	}

	@Test
	public void clean2DButtonLaysOutAStructureAndUndoPutsItBack() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				// The second drag starts where the first ended, so the three atoms form a chain
				// a–b–c with two bonds meeting at b.
				drag(300, 300, 330, 300);
				drag(330, 300, 335, 340);
				// The atom objects are kept in a list of their own so they can be read after the
				// layout and again after undo.
				final ArrayList<Atom4> atoms = new ArrayList<Atom4>(app.getDocument().getAtomList());
				// A copy of c's position before the layout, for comparison once undo has run.
				final Point3f end = new Point3f(atoms.get(2).getCoordinates());
				press("Optimize Structures in 2D");
				final Point3f a = atoms.get(0).getCoordinates(), b = atoms.get(1).getCoordinates(), c = atoms.get(2).getCoordinates();
				// Equal bonds meeting at 120 degrees put a and c 2·L·sin 60° = √3·L apart; with L
				// = 30 that is about 51.96.
				assertEquals(a.distance(b), b.distance(c), 0.01f);
				assertEquals(Math.sqrt(3) * a.distance(b), a.distance(c), 0.05f);
				press("Undo");
				assertEquals(end, atoms.get(2).getCoordinates());
			}
		});
	}

	@Test
	public void cleanReactionsLaysOutTheStructuresBesideTheArrowInARow() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				// Two separate lines, one left and one right of the arrow drawn next; atom 0
				// belongs to the left line and atom 2 to the right one.
				drag(100, 450, 130, 430);
				drag(300, 500, 330, 520);
				press("Straight Arrow");
				drag(170, 470, 260, 480);
				final Atom4 reactant = app.getDocument().getAtomList().get(0);
				final Atom4 product = app.getDocument().getAtomList().get(2);
				final ArrowShape arrow = (ArrowShape) app.getDocument().getAnnotations().get(0);
				press("Clean Reactions");
				assertTrue(arrow.getReactants().contains(reactant) && arrow.getProducts().contains(product));
				final java.awt.geom.Rectangle2D before = reactant.getMolecule().getBoundingBox();
				final java.awt.geom.Rectangle2D after = product.getMolecule().getBoundingBox();
				// After the layout, the reactant's box ends left of the arrow's start, the arrow
				// points right, and the product's box begins right of its end.
				assertTrue(before.getMaxX() < arrow.getStart().x && arrow.getStart().x < arrow.getEnd().x && arrow.getEnd().x < after.getMinX());
				assertEquals(arrow.getStart().y, before.getCenterY(), 0.01);
				assertEquals(arrow.getEnd().y, after.getCenterY(), 0.01);
				press("Undo");
				// Undo puts the reactant atom back at the x of 100 where its drag started and
				// removes the roles the command gave it.
				assertEquals(100f, reactant.getCoordinates().x, 0.01f);
				assertTrue(arrow.getReactants().isEmpty());
			}
		});
	}

	@Test
	public void colourButtonColoursTheSelection() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(500, 300, 530, 300);
				press("Lasso Tool/Transform Content");
				drag(490, 290, 540, 310);
			}
		});
		final DrawableBond bond = app.getDocument().getBondList().get(0);
		final java.awt.Color old = bond.getColor();
		// Queued without waiting, since the press does not return while the modal chooser is open;
		// the test thread must be free to find that dialog and close it.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				press("Color Selection");
			}
		});
		// the colour chooser is modal: pick red in it and press OK, as the user would
		final javax.swing.JDialog dialog = awaitDialog("Color Selection");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				find(dialog, javax.swing.JColorChooser.class).setColor(java.awt.Color.RED);
				press(dialog, "OK");
			}
		});
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				assertEquals(java.awt.Color.RED, bond.getColor());
				press("Undo");
				assertEquals(old, bond.getColor());
			}
		});
	}

	@Test
	public void pagePopupMenuFlipsScalesAndReordersTheSelection() throws Exception {
		final javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// The page popup's items are copied from the main menu bar into a menu of the
				// test's own, which the private press then searches by item text.
				app.getGui().getMainMenuBar().populatePopupMenu(menu);
				press("Line");
				// Line from 600 to 630 and arrow from 600 to 660, so the lassoed selection spans x
				// 600 to 660 and y 100 to 150.
				drag(600, 100, 630, 120);
				press("Straight Arrow");
				drag(600, 150, 660, 150);
				press("Lasso Tool/Transform Content");
				drag(590, 90, 670, 160);
			}
		});
		final Atom4 first = app.getDocument().getAtomList().get(0);
		final Annotation2 arrow = app.getDocument().getAnnotations().get(0);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press(menu, "Flip Horizontal");
				// mirrored about the middle of the selection, 600 to 660
				assertEquals(660f, first.getCoordinates().x, 0.01f);
				assertEquals(100f, first.getCoordinates().y, 0.01f);
				press(menu, "Send Behind or Bring to Front");
				assertTrue(arrow.isBehindStructures());
				// Two undos, reversing the reorder and then the flip.
				press("Undo");
				press("Undo");
				assertEquals(600f, first.getCoordinates().x, 0.01f);
				assertTrue(!arrow.isBehindStructures());
			}
		});
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				press(menu, "Scale...");
			}
		});
		final javax.swing.JDialog dialog = awaitDialog("Input");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// 200 doubles distances from the centre: x 630 + 2·(600 − 630) = 570, y 125 +
				// 2·(100 − 125) = 75.
				find(dialog, javax.swing.JTextField.class).setText("200");
				press(dialog, "OK");
			}
		});
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// about the centre of the selection, (630, 125)
				assertEquals(570f, first.getCoordinates().x, 0.01f);
				assertEquals(75f, first.getCoordinates().y, 0.01f);
				press("Undo");
				// A single undo reverses the whole scale.
				assertEquals(600f, first.getCoordinates().x, 0.01f);
			}
		});
	}

	@Test
	public void conformSelectionGivesItTheDocumentSettings() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(400, 300, 430, 300);
				final DrawableBond bond = app.getDocument().getBondList().get(0);
				final float width = bond.getWidth();
				// The width is raised by 3 directly in the bond's style parameter that has the
				// WIDTH name, outside the command stack, so the only undoable step is the conform
				// below.
				for (final Object p : bond.getStyleProperties()) {
					if (p instanceof FloatParam && ((FloatParam) p).getName().equals(Constants.WIDTH.getName()))
						((FloatParam) p).value = width + 3f;
				}
				press("Lasso Tool/Transform Content");
				drag(390, 290, 440, 310);
				press("Conform Selection to Current Document Settings");
				assertEquals(width, bond.getWidth(), 0f);
				press("Undo");
				assertEquals(width + 3f, bond.getWidth(), 0f);
			}
		});
	}

	@Test
	public void fontBarStylesTheSelectedTextOfALabelAndTheTextToolEditsItInPlace() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Text Tool");
				// A click with the text tool starts a new label and opens its editor; the typing
				// that follows runs from the test thread, since type waits for the focus.
				drag(200, 700, 200, 700);
			}
		});
		type("OH");
		final Label label = (Label) app.getDocument().getAnnotations().get(0);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// Offsets 1 to 2 select the H of "OH", so bold and size 24 apply to that letter
				// only.
				app.getEditController().getEditor().getTextPane().select(1, 2);
				press(app.getToolBars().getFontToolBar(), "<html><b>B</b></html>");
				find(app.getToolBars().getFontToolBar(), javax.swing.JComboBox.class).setSelectedItem(24);
				// a press on the page outside the popup ends the edit
				drag(600, 1000, 600, 1000);
				assertTrue(app.getEditController().getEditor() == null);
				assertEquals("OH", label.getLabelText().getText());
				final ArrayList<CharStyle> runs = label.getLabelText().getStyle().getCharStyles();
				assertEquals(2, runs.size());
				// Two character runs: the first from index 0, plain and at another size, the
				// second from index 1, bold and at 24.
				assertTrue(!runs.get(0).isBold() && runs.get(1).isBold() && runs.get(1).getIndex() == 1);
				assertEquals(24, runs.get(1).getFontSize());
				assertTrue(runs.get(0).getFontSize() != 24);
				// the text tool on the label edits it in place
				drag(200, 700, 200, 700);
				assertEquals("OH", app.getEditController().getEditor().getTextPane().getText());
			}
		});
		type("NO");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				drag(600, 1000, 600, 1000);
				assertEquals("NO", label.getLabelText().getText());
				// One annotation shows the edit changed the existing label and made no new one.
				assertEquals(1, app.getDocument().getAnnotations().size());
				press("Undo");
				assertEquals("OH", label.getLabelText().getText());
				// The second undo reaches back to the label's creation, after which the label has
				// no text or an empty one.
				press("Undo");
				assertTrue(label.getLabelText() == null || label.getLabelText().getText().isEmpty());
			}
		});
	}

	@Test
	public void bondQueryIsSetInItsPopupAndRemovedByTheRemoveQueryButton() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(300, 750, 340, 750);
				press("Set Query to Atom or Bond");
				// A click on the bond's middle, at x 320, with the query tool opens a NotePopup;
				// the Enter typed next commits it.
				drag(320, 750, 320, 750);
				assertTrue(app.getEditController().getEditor() instanceof NotePopup);
			}
		});
		type("\n");
		final DrawableBond bond = app.getDocument().getBondList().get(0);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Annotation query = bond.getQuery();
				assertTrue(query != null);
				// the remove query button takes it off the bond that the lasso was put on
				press("Lasso Tool/Transform Content");
				drag(320, 750, 320, 750);
				press("Remove Query");
				assertTrue(bond.getQuery() == null);
				press("Undo");
				// Undo restores the same query object that was removed, and a further undo takes
				// off the query the popup set.
				assertTrue(bond.getQuery() == query);
				press("Undo");
				assertTrue(bond.getQuery() == null);
			}
		});
	}

	@Test
	public void fitWindowZoomShowsTheWholePage() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Fit to Window");
				final java.awt.Dimension view = app.getGui().getWorkspace().getScrollPane().getViewport().getExtentSize();
				final float across = view.width / (float) (Constants.pageWidth.value * Constants.pagesAcross.value);
				final float down = view.height / (float) (Constants.pageHeight.value * Constants.pagesDown.value);
				// The zoom is the smaller of the two ratios of view size to page grid, so the
				// whole grid fits both across and down.
				assertEquals(Math.min(across, down), Constants.zoom.value, 0.001f);
			}
		});
	}

	/** Waits for the modal dialog of that title to show. */
	private static javax.swing.JDialog awaitDialog(final String title) throws InterruptedException {
		// Polls 100 times at 100 ms, about 10 seconds, for a showing JDialog whose title matches,
		// and fails the test if none appears.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (final java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof javax.swing.JDialog && w.isShowing() && title.equals(((javax.swing.JDialog) w).getTitle()))
					return (javax.swing.JDialog) w;
			}
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Presses the button or menu item of that text. */
	private static void press(final java.awt.Container in, final String text) {
		// Every button whose text matches is clicked, not just the first; menu items count too, as
		// they are AbstractButtons.
		for (final javax.swing.AbstractButton b : findAll(in, javax.swing.AbstractButton.class)) {
			if (text.equals(b.getText()))
				b.doClick();
		}
	}

	private static <T> T find(final java.awt.Container in, final Class<T> type) {
		// The first match in depth-first order; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		return findAll(in, type).get(0);
	}

	/**
	 * Depth-first search that adds each component before anything found inside it.
	 */
	private static <T> ArrayList<T> findAll(final java.awt.Container in, final Class<T> type) {
		final ArrayList<T> found = new ArrayList<T>();
		for (final java.awt.Component c : in.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof java.awt.Container)
				found.addAll(findAll((java.awt.Container) c, type));
		}
		return found;
	}
}
