/*
 * Drives the editor's tool bar tools the way a user would and checks the drawing they change. Each
 * test runs its steps on the event thread through onEdt, picks a tool with press and acts on the
 * page with drag, where a drag of zero length serves as a click. It then checks the document's
 * atom, bond and annotation lists, the selection or the undo history. Counts are compared with
 * sizes read at the start of a test, so what the drawing already holds does not change the
 * expected numbers. The text and query tests call type and setRingCount between onEdt blocks
 * rather than inside them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The 2D editor's tools, chosen as their tool bar buttons choose them and used with the mouse on
 * the page, change the drawing; undo and redo take the changes back and forth.
 */
public class PageToolsTest extends EditorInput {

	@Test
	public void bondToolDrawsBondsThatUndoAndRedoTakeBackAndForth() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				final int atoms = drawing.getAtomList().size();
				final int bonds = drawing.getBondList().size();
				press("Line");
				drag(100, 100, 130, 100);
				// a drag that starts on an atom grows the structure from it
				drag(130, 100, 150, 120);
				// The first drag adds two atoms and one bond, and the second, starting on the atom
				// at (130,100), adds one atom and one bond, giving +3 atoms and +2 bonds.
				assertEquals(atoms + 3, drawing.getAtomList().size());
				assertEquals(bonds + 2, drawing.getBondList().size());
				// Undo takes back only the second drag's atom and bond, so each drag is its own
				// undo step.
				press("Undo");
				assertEquals(atoms + 2, drawing.getAtomList().size());
				assertEquals(bonds + 1, drawing.getBondList().size());
				press("Redo");
				assertEquals(bonds + 2, drawing.getBondList().size());
			}
		});
	}

	@Test
	public void ringChainChargeAndBracketToolsBuildWhatTheirButtonsSay() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				final int atoms = drawing.getAtomList().size();
				final int bonds = drawing.getBondList().size();
				press("Benzene");
				// A click places the ring at the pressed point, adding six atoms.
				drag(300, 300, 300, 300);
				assertEquals(atoms + 6, drawing.getAtomList().size());
				int doubles = 0;
				// The ring's six bonds are appended after the old count, so this sublist holds
				// exactly them, and three of them must be double.
				for (final DrawableBond bond : drawing.getBondList().subList(bonds, bonds + 6)) {
					doubles += bond.getBondOrder() == BondOrder.DOUBLE ? 1 : 0;
				}
				assertEquals(3, doubles);
				press("Linear Carbon Chain Tool");
				drag(400, 100, 504, 100);
				// This 104-pixel drag adds a chain of five atoms after the ring's six.
				assertEquals(atoms + 6 + 5, drawing.getAtomList().size());
				final Atom4 end = drawing.getAtomList().get(drawing.getAtomList().size() - 1);
				press("Increase Charge");
				// Clicking at the rounded coordinates of the last atom added hits that atom, and
				// one click leaves its charge at +1.
				drag(Math.round(end.getCoordinates().x), Math.round(end.getCoordinates().y), Math.round(end.getCoordinates().x), Math.round(end.getCoordinates().y));
				assertEquals(1f, end.getCharge(), 0f);
				// With the count taken before the bracket is drawn, index shapes is the bracket
				// and shapes + 1 is the arrow.
				final int shapes = drawing.getAnnotations().size();
				press("Parenthesis Set");
				drag(50, 300, 90, 360);
				assertTrue(drawing.getAnnotations().get(shapes) instanceof BracketGraphic);
				press("Straight Arrow");
				drag(50, 400, 120, 400);
				assertTrue(((ArrowShape) drawing.getAnnotations().get(shapes + 1)).getHead() != null);
			}
		});
	}

	@Test
	public void penAndPolylineDrawPaths() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				press("Pen Tool");
				drag(50, 800, 90, 820);
				// A pen drag from (50,800) to (90,820) leaves a path of two points.
				assertEquals(2, ((PathShape) drawing.getAnnotations().get(drawing.getAnnotations().size() - 1)).getPoints().size());
				press("Polyline Tool");
				drag(50, 850, 50, 850);
				drag(80, 870, 80, 870);
				drag(110, 850, 110, 850);
				// A press with a click count of 2 on the last vertex finishes the polyline, which
				// holds three points, one for each click.
				EditorStart.mouse(MouseEvent.MOUSE_PRESSED, 110, 850, 2);
				assertEquals(3, ((PathShape) drawing.getAnnotations().get(drawing.getAnnotations().size() - 1)).getPoints().size());
			}
		});
	}

	@Test
	public void eraserLassoMoveAndDeleteChangeWhatTheyHit() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				press("Line");
				drag(600, 100, 630, 100);
				final int atoms = drawing.getAtomList().size();
				final int bonds = drawing.getBondList().size();
				press("Erase a Component");
				// Clicking the bond's end at (630,100) erases that atom and its bond, and leaves
				// the atom at (600,100).
				drag(630, 100, 630, 100);
				assertEquals(atoms - 1, drawing.getAtomList().size());
				assertEquals(bonds - 1, drawing.getBondList().size());
				press("Undo");
				assertEquals(atoms, drawing.getAtomList().size());
				press("Lasso Tool/Transform Content");
				// The lasso rectangle from (590,90) to (640,110) encloses both ends of the bond,
				// at x 600 and 630.
				drag(590, 90, 640, 110);
				assertEquals(2, app.getSelection().getAtoms().size());
				// a drag that starts on the selection moves it
				final Atom4 moved = app.getSelection().getAtoms().get(0);
				final float x = moved.getCoordinates().x;
				// The drag starts on the selected atom's own x at y 100, and the check expects it
				// to move by the drag's 10 pixels in x.
				drag(Math.round(x), 100, Math.round(x) + 10, 120);
				assertEquals(x + 10, moved.getCoordinates().x, 0.01f);
				choose("Edit", "Delete");
				// Delete removes both selected atoms and their bond, which returns the counts to
				// those before the test's own bond was drawn.
				assertEquals(atoms - 2, drawing.getAtomList().size());
				assertEquals(bonds - 1, drawing.getBondList().size());
			}
		});
	}

	@Test
	public void rotateToolTurnsTheSelectionInSpace() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(700, 300, 730, 300);
				final Atom4 end = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
				press("Lasso Tool/Transform Content");
				drag(690, 290, 740, 310);
				press("Rotate in 3D");
				// a quarter turn about the vertical axis puts the bond end on end
				drag(700, 350, 857, 350);
				// The bond runs from x 700 to 730, so after a quarter turn about its middle at x
				// 715 the end sits at x 715 and 15 away in depth; the depth's sign is not checked.
				assertEquals(715f, end.getCoordinates().x, 0.1f);
				assertEquals(15f, Math.abs(end.getCoordinates().z), 0.1f);
			}
		});
	}

	@Test
	public void structureButtonsAddAndRemoveHydrogensNameAndClear() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				app.getSelection().clear();
				press("Linear Carbon Chain Tool");
				// This 52-pixel chain drag draws the three carbons that the label later names as
				// propane.
				drag(100, 700, 152, 700);
				final Atom4 end = drawing.getAtomList().get(drawing.getAtomList().size() - 1);
				// The button toggles: the first press makes the end carbon's label CH3, and the
				// second takes the hydrogens off again.
				press("Add/Remove Hydrogens");
				assertEquals("CH3", end.getLabel());
				press("Add/Remove Hydrogens");
				assertEquals("C", end.getLabel());
				final int shapes = drawing.getAnnotations().size();
				// All the chain's atoms are selected, and no bonds, so that the label is attached
				// for that molecule.
				app.getSelection().select(new java.util.ArrayList(end.getMolecule().getAtoms()), new java.util.ArrayList());
				press("Attach Updating Label");
				assertEquals("propane", ((Label) drawing.getAnnotations().get(shapes)).getLabelText().getText());
				final int atoms = drawing.getAtomList().size();
				press("Clear Current Document");
				assertTrue(drawing.isEmpty());
				// A single Undo brings back every atom that Clear removed.
				press("Undo");
				assertEquals(atoms, drawing.getAtomList().size());
			}
		});
	}

	@Test
	public void undoAndRedoButtonsFollowTheHistory() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final EditToolBar bar = app.getToolBars().getEditToolBar();
				press("Line");
				drag(100, 500, 130, 500);
				// After an edit the secondary button (undo) is on and the primary button (redo) is
				// off; after an Undo the primary one turns on.
				assertTrue(bar.getSecondaryButton().isEnabled());
				assertFalse(bar.getPrimaryButton().isEnabled());
				press("Undo");
				assertTrue(bar.getPrimaryButton().isEnabled());
				// The loop undoes until one entry is left on the stack, at which point the
				// secondary button is expected to be off.
				while (app.getUndoManager().getUndoStack().size() > 1) {
					press("Undo");
				}
				assertFalse(bar.getSecondaryButton().isEnabled());
			}
		});
	}

	@Test
	public void zoomButtonsStepAndFitThePage() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Zoom In");
				// One Zoom In gives 1.25 and two Zoom Outs then give 0.75, which means steps of
				// 0.25 from a starting zoom of 1.
				assertEquals(1.25f, Constants.zoom.value, 0.001f);
				press("Zoom Out");
				press("Zoom Out");
				assertEquals(0.75f, Constants.zoom.value, 0.001f);
				press("Fit to Width");
				final int view = app.getGui().getWorkspace().getScrollPane().getViewport().getExtentSize().width;
				// Fit to Width sets the zoom to the viewport width over the width of all pages
				// across, for example 800 pixels over two 400-wide pages gives 1.0.
				assertEquals(view / (float) (Constants.pageWidth.value * Constants.pagesAcross.value), Constants.zoom.value, 0.001f);
			}
		});
	}

	@Test
	public void toolButtonClicksLeaveSaveAndPrintOn() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				press("Parenthesis Set");
				assertTrue(app.getGui().getMainMenuBar().getFileMenu().getSaveAction().isEnabled());
				assertTrue(app.getGui().getMainMenuBar().getFileMenu().getPrintAction().isEnabled());
			}
		});
	}

	@Test
	public void textTypedOnAnAtomIsItsElementOnceEnterOrAnotherToolEndsTheEdit() throws Exception {
		// The atoms are kept in an array so that one anonymous block can hand them to the later
		// ones.
		final Atom4[] atoms = new Atom4[2];
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(200, 600, 230, 600);
				// The last two atoms are the new bond's ends: index size - 2 is the atom at x 200
				// and size - 1 the atom at x 230.
				atoms[0] = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 2);
				atoms[1] = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
				press("Text Tool");
				drag(230, 600, 230, 600);
			}
		});
		// Enter sets the typed N as the atom's name and closes the editor, which the next block
		// checks.
		type("N\n");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				assertEquals("N", atoms[1].getName());
				assertTrue(app.getEditController().getEditor() == null);
				// Clicking the bond's other end at x 200 opens an editor on atoms[0] for the next
				// typing.
				drag(200, 600, 200, 600);
			}
		});
		// a mistake typed over, then another tool chosen
		type("Sx\b\bO");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// Choosing another tool ends the edit and keeps the O left after the two
				// backspaces.
				press("Line");
				assertEquals("O", atoms[0].getName());
				// Each of the two edits undoes separately: first the O goes back to C, then the N
				// does.
				press("Undo");
				assertEquals("C", atoms[0].getName());
				press("Undo");
				assertEquals("C", atoms[1].getName());
			}
		});
	}

	@Test
	public void queryTypedOnAnAtomIsSetByEnterAndShows() throws Exception {
		final Atom4[] atom = new Atom4[1];
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(300, 750, 330, 750);
				atom[0] = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
				press("Set Query to Atom or Bond");
				drag(330, 750, 330, 750);
			}
		});
		// The editor's text is read first so that the same number of backspaces clears it before
		// the query is typed.
		final int shown = app.getEditController().getEditor().getTextPane().getText().length();
		type("\b".repeat(shown) + "[C,N]\n");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				assertTrue(app.getEditController().getEditor() == null);
				assertEquals("[C,N]", TextParser.format(atom[0].getQuery().getQueries()));
				press("Undo");
				// Undo removes the whole query, not just its text.
				assertTrue(atom[0].getQuery() == null);
			}
		});
	}

	@Test
	public void queryOptionsSetOnAnAtomIsItsQueryWhenThePageIsPressed() throws Exception {
		final Atom4[] atom = new Atom4[1];
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Line");
				drag(400, 750, 430, 750);
				atom[0] = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
				press("Set Query to Atom or Bond");
				drag(430, 750, 430, 750);
			}
		});
		// the attribute buttons show above the popup; the ring count one opens the options, where
		// Set replaces the count set before
		setRingCount("1-3", "Set");
		setRingCount("2", "Set");
		// a range that does not parse is warned of, and leaves the count set before
		setRingCount("2-", "Set");
		UiSteps.press(UiSteps.dialog("Query Warning"), "OK");
		UiSteps.closed("Query Warning");
		// Reopening with an empty entry and Cancel returns the count shown, showing that the
		// unparsable 2- left 2 in place.
		assertEquals("2", setRingCount("", "Cancel"));
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// A click on an empty spot of the page closes the popup and applies the options to
				// the atom.
				drag(600, 1000, 600, 1000);
			}
		});
		assertTrue(app.getEditController().getEditor() == null);
		// Only the single count 2 is left, so the second Set replaced 1-3 instead of adding to it.
		assertEquals(java.util.Arrays.asList("2"), ringCounts(atom[0]));
		// and Remove takes it off
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				drag(430, 750, 430, 750);
			}
		});
		setRingCount("", "Remove");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				drag(600, 1000, 600, 1000);
			}
		});
		assertEquals(java.util.Arrays.asList(), ringCounts(atom[0]));
	}

	/** Opens the ring count options, types the count and presses the button; returns the count that they showed. */
	private static String setRingCount(final String count, final String button) throws Exception {
		// Waiting for the event queue first lets the popup's attribute buttons appear before they
		// are searched for.
		UiSteps.idle();
		final AtomRingCountQueryPanel ringCount = UiSteps.find(app.getToolBars().getTextFormatPanelInner(), AtomRingCountQueryPanel.class, null);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				ringCount.doClick();
			}
		});
		final String[] shown = new String[1];
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// The first text field in the options dialog is the one that holds the ring count.
				final javax.swing.JTextField field = UiSteps.find(QueryAttributePanel.optionsDialog.getContentPane(), javax.swing.JTextField.class, null);
				shown[0] = field.getText();
				field.setText(count);
			}
		});
		// pressed later, as a warning that it shows holds the event thread
		UiSteps.press(QueryAttributePanel.optionsDialog.getContentPane(), button);
		// The wait lets the button's action finish before the shown value is returned.
		UiSteps.idle();
		return shown[0];
	}

	private static java.util.List<String> ringCounts(final Atom4 atom) {
		final java.util.ArrayList<String> counts = new java.util.ArrayList<String>();
		// Only queries whose class is exactly ConnectionQuery are collected, and each is read as a
		// SymbolQuery for its ranges text, such as 2.
		for (final Object query : atom.getQuery().getQueries())
			if (query.getClass() == ConnectionQuery.class)
				counts.add(((SymbolQuery) query).rangesText());
		return counts;
	}
}
