package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The 2D editor's tools, chosen as their tool bar buttons choose them and used with the mouse on
 * the page, change the drawing; undo and redo take the changes back and forth.
 */
public class PageToolsTest {

	private static AppContext app;

	@BeforeClass
	public static void startEditor() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		app = EditorStart.start();
	}

	@Before
	public void plainZoom() {
		Constants.zoom.value = 1f;
	}

	@Test
	public void bondToolDrawsBondsThatUndoAndRedoTakeBackAndForth() throws Exception {
		onEdt(() -> {
			final Scene drawing = app.getDocument();
			final int atoms = drawing.getAtomList().size();
			final int bonds = drawing.getBondList().size();
			new LineStyleTool(app, null, false, false, false).onAction();
			drag(100, 100, 130, 100);
			// a drag that starts on an atom grows the structure from it
			drag(130, 100, 150, 120);
			assertEquals(atoms + 3, drawing.getAtomList().size());
			assertEquals(bonds + 2, drawing.getBondList().size());
			app.getUndoManager().undo();
			assertEquals(atoms + 2, drawing.getAtomList().size());
			assertEquals(bonds + 1, drawing.getBondList().size());
			app.getUndoManager().redo();
			assertEquals(bonds + 2, drawing.getBondList().size());
		});
	}

	@Test
	public void ringChainChargeAndBracketToolsBuildWhatTheirButtonsSay() throws Exception {
		onEdt(() -> {
			final Scene drawing = app.getDocument();
			final int atoms = drawing.getAtomList().size();
			final int bonds = drawing.getBondList().size();
			new RingTemplateTool(app, null, RingType.BENZENE).onAction();
			drag(300, 300, 300, 300);
			assertEquals(atoms + 6, drawing.getAtomList().size());
			int doubles = 0;
			for (final DrawableBond bond : drawing.getBondList().subList(bonds, bonds + 6)) {
				doubles += bond.getBondOrder() == BondOrder.DOUBLE ? 1 : 0;
			}
			assertEquals(3, doubles);
			new CarbonChainTool(app, null, CarbonChainType.CARBON).onAction();
			drag(400, 100, 504, 100);
			assertEquals(atoms + 6 + 5, drawing.getAtomList().size());
			final Atom4 end = drawing.getAtomList().get(drawing.getAtomList().size() - 1);
			new ChargeTool(app, null, true).onAction();
			drag(Math.round(end.getCoordinates().x), Math.round(end.getCoordinates().y), Math.round(end.getCoordinates().x), Math.round(end.getCoordinates().y));
			assertEquals(1f, end.getCharge(), 0f);
			final int shapes = drawing.getAnnotations().size();
			new BracketTool(app, null, 1, 1f, false).onAction();
			drag(50, 300, 90, 360);
			assertTrue(drawing.getAnnotations().get(shapes) instanceof BracketGraphic);
			new ArrowTool(app, null, 0f).onAction();
			drag(50, 400, 120, 400);
			assertTrue(((ArrowShape) drawing.getAnnotations().get(shapes + 1)).getHead() != null);
		});
	}

	@Test
	public void penAndPolylineDrawPaths() throws Exception {
		onEdt(() -> {
			final Scene drawing = app.getDocument();
			new PenTool(app, null).onAction();
			drag(50, 800, 90, 820);
			assertEquals(2, ((PathShape) drawing.getAnnotations().get(drawing.getAnnotations().size() - 1)).getPoints().size());
			new PolylineTool(app, null).onAction();
			drag(50, 850, 50, 850);
			drag(80, 870, 80, 870);
			drag(110, 850, 110, 850);
			app.getGui().getStateManager().mousePressed(new MouseEvent(app.getGui().getCanvas(), MouseEvent.MOUSE_PRESSED, 0, 0, 110, 850, 2, false, MouseEvent.BUTTON1));
			assertEquals(3, ((PathShape) drawing.getAnnotations().get(drawing.getAnnotations().size() - 1)).getPoints().size());
		});
	}

	@Test
	public void eraserLassoMoveAndDeleteChangeWhatTheyHit() throws Exception {
		onEdt(() -> {
			final Scene drawing = app.getDocument();
			new LineStyleTool(app, null, false, false, false).onAction();
			drag(600, 100, 630, 100);
			final int atoms = drawing.getAtomList().size();
			final int bonds = drawing.getBondList().size();
			new EraseTool(app, null).onAction();
			drag(630, 100, 630, 100);
			assertEquals(atoms - 1, drawing.getAtomList().size());
			assertEquals(bonds - 1, drawing.getBondList().size());
			app.getUndoManager().undo();
			assertEquals(atoms, drawing.getAtomList().size());
			new LassoTool(app, null).onAction();
			drag(590, 90, 640, 110);
			assertEquals(2, app.getSelection().getAtoms().size());
			// a drag that starts on the selection moves it
			final Atom4 moved = app.getSelection().getAtoms().get(0);
			final float x = moved.getCoordinates().x;
			drag(Math.round(x), 100, Math.round(x) + 10, 120);
			assertEquals(x + 10, moved.getCoordinates().x, 0.01f);
			new DeleteAction(app).perform();
			assertEquals(atoms - 2, drawing.getAtomList().size());
			assertEquals(bonds - 1, drawing.getBondList().size());
		});
	}

	@Test
	public void rotateToolTurnsTheSelectionInSpace() throws Exception {
		onEdt(() -> {
			new LineStyleTool(app, null, false, false, false).onAction();
			drag(700, 300, 730, 300);
			final Atom4 end = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
			new LassoTool(app, null).onAction();
			drag(690, 290, 740, 310);
			new Rotate3DTool(app, null).onAction();
			// a quarter turn about the vertical axis puts the bond end on end
			drag(700, 350, 857, 350);
			assertEquals(715f, end.getCoordinates().x, 0.1f);
			assertEquals(15f, Math.abs(end.getCoordinates().z), 0.1f);
		});
	}

	@Test
	public void structureButtonsAddAndRemoveHydrogensNameAndClear() throws Exception {
		onEdt(() -> {
			final Scene drawing = app.getDocument();
			app.getSelection().clear();
			new CarbonChainTool(app, null, CarbonChainType.CARBON).onAction();
			drag(100, 700, 152, 700);
			final Atom4 end = drawing.getAtomList().get(drawing.getAtomList().size() - 1);
			new AddRemoveHydrogensTool(app).onAction();
			assertEquals("CH3", end.getLabel());
			new AddRemoveHydrogensTool(app).onAction();
			assertEquals("C", end.getLabel());
			final int shapes = drawing.getAnnotations().size();
			app.getSelection().select(new java.util.ArrayList(end.getMolecule().getAtoms()), new java.util.ArrayList());
			new AttachUpdatingLabelTool(app).onAction();
			assertEquals("propane", ((Label) drawing.getAnnotations().get(shapes)).getLabelText().getText());
			final int atoms = drawing.getAtomList().size();
			new ClearDocumentTool(app).onAction();
			assertTrue(drawing.isEmpty());
			app.getUndoManager().undo();
			assertEquals(atoms, drawing.getAtomList().size());
		});
	}

	@Test
	public void undoAndRedoButtonsFollowTheHistory() throws Exception {
		onEdt(() -> {
			final EditToolBar bar = app.getToolBars().getEditToolBar();
			new LineStyleTool(app, null, false, false, false).onAction();
			drag(100, 500, 130, 500);
			assertTrue(bar.getSecondaryButton().isEnabled());
			assertFalse(bar.getPrimaryButton().isEnabled());
			bar.getSecondaryButton().doClick();
			assertTrue(bar.getPrimaryButton().isEnabled());
			while (app.getUndoManager().getUndoStack().size() > 1) {
				app.getUndoManager().undo();
			}
			assertFalse(bar.getSecondaryButton().isEnabled());
		});
	}

	@Test
	public void zoomButtonsStepAndFitThePage() throws Exception {
		onEdt(() -> {
			new ZoomInButton(app).onAction();
			assertEquals(1.25f, Constants.zoom.value, 0.001f);
			new ZoomOutButton(app).onAction();
			new ZoomOutButton(app).onAction();
			assertEquals(0.75f, Constants.zoom.value, 0.001f);
			new FitWidthButton(app).onAction();
			final int view = app.getGui().getWorkspace().getScrollPane().getViewport().getExtentSize().width;
			assertEquals(view / (float) (Constants.pageWidth.value * Constants.pagesAcross.value), Constants.zoom.value, 0.001f);
		});
	}

	@Test
	public void textToolEditsAnAtomLabelInPlace() throws Exception {
		onEdt(() -> {
			new LineStyleTool(app, null, false, false, false).onAction();
			drag(200, 600, 230, 600);
			final Atom4 atom = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
			new ElementTool(app, null).onAction();
			drag(230, 600, 230, 600);
			app.getEditController().getEditor().getTextPane().setText("N");
			app.getEditController().commitEdit();
			assertEquals("N", atom.getLabel());
			app.getUndoManager().undo();
			assertEquals("C", atom.getLabel());
		});
	}

	@Test
	public void queryToolSetsAnAtomQuery() throws Exception {
		onEdt(() -> {
			new LineStyleTool(app, null, false, false, false).onAction();
			drag(300, 750, 330, 750);
			final Atom4 atom = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
			new QueryAtomBondTool(app, null).onAction();
			drag(330, 750, 330, 750);
			app.getEditController().getEditor().getTextPane().setText("[C,N]");
			app.getEditController().commitEdit();
			assertTrue(atom.getQuery() != null);
			app.getUndoManager().undo();
			assertTrue(atom.getQuery() == null);
		});
	}
}
