/*
 * Exercises the 2D editor's drawing tools on the EDT. Each test presses a tool by name, sends
 * mouse events at page coordinates through EditorStart, and checks the atom list, molecules or
 * annotation list that the tool changed. Helpers turn an atom into a click at its rounded
 * position, turn a drag into the one annotation it must add, paint the page state into an image
 * for pixel reads, and find the top of a shape's path. Several tests end with Undo to check that a
 * tool's change is a single undoable step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.mouse;
import static unnamed.EditorStart.onEdt;

import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * The 2D editor's tag, arrow, line, curve, ruler, template, clip art, builder, updating label and
 * mass fragmentation tools, chosen as their tool bar buttons choose them and used with the mouse on
 * the page.
 */
public class DrawingToolsTest extends EditorInput {

	@Test
	public void tagToolTagsAtomsInTurnInItsStyle() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Linear Carbon Chain Tool");
				// The test takes the last two entries of the atom list as the chain's end atoms
				// after this 52-pixel drag.
				drag(100, 100, 152, 100);
				final int n = app.getDocument().getAtomList().size();
				final Atom4 first = app.getDocument().getAtomList().get(n - 2);
				final Atom4 second = app.getDocument().getAtomList().get(n - 1);
				press("Tag by Roman Numeral");
				click(first);
				click(second);
				assertEquals("I", ((AtomGlyph) first.getGlyphs().get(first.getGlyphs().size() - 1)).getText());
				assertEquals("II", ((AtomGlyph) second.getGlyphs().get(second.getGlyphs().size() - 1)).getText());
				press("Undo");
				assertTrue(second.getGlyphs().isEmpty());
			}
		});
	}

	@Test
	public void updatingLabelFollowsItsStructure() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Linear Carbon Chain Tool");
				drag(100, 1000, 152, 1000);
				final Atom4 end = app.getDocument().getAtomList().get(app.getDocument().getAtomList().size() - 1);
				// The chain's atoms are selected before the updating label is attached. The label
				// is the annotation added at index shapes.
				app.getSelection().select(new java.util.ArrayList(end.getMolecule().getAtoms()), new java.util.ArrayList());
				final int shapes = app.getDocument().getAnnotations().size();
				press("Attach Updating Label");
				final Label label = (Label) app.getDocument().getAnnotations().get(shapes);
				press("Line");
				// A Line click on the end carbon grows the chain by one, so the label's propane
				// becomes butane, and Undo brings the old name back.
				click(end);
				assertEquals("butane", label.getLabelText().getText());
				press("Undo");
				assertEquals("propane", label.getLabelText().getText());
			}
		});
	}

	@Test
	public void massFragmentationLabelsTheMassesEitherSideOfTheBondCut() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Linear Carbon Chain Tool");
				drag(800, 1100, 852, 1100);
				final java.util.List<Atom4> atoms = app.getDocument().getAtomList();
				final Atom4 a = atoms.get(atoms.size() - 3), b = atoms.get(atoms.size() - 2), c = atoms.get(atoms.size() - 1);
				press("Mass Fragmentation");
				// Cutting between the first and second carbon reports one mass for each side, read
				// from the label split at the spaced bar.
				assertMasses(a, b, 15.035, 29.062);
				// Setting this value to 1 changes the masses reported for the other bond. The
				// finally block puts it back to 0 so later tests see the default.
				Constants.MASS_FRAGMENTATION.value = 1;
				try {
					assertMasses(b, c, 29.039, 15.023);
				} finally {
					Constants.MASS_FRAGMENTATION.value = 0;
				}
			}
		});
	}

	@Test
	public void synthesisAndRetrosynthesisPutThePiecesOfTheBondCutIntoAReactionRow() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				press("Linear Carbon Chain Tool");
				drag(300, 1200, 352, 1200);
				final java.util.List<Atom4> atoms = drawing.getAtomList();
				final Atom4 a = atoms.get(atoms.size() - 3), b = atoms.get(atoms.size() - 2);
				// Midpoint of the first bond, where a click with either tool cuts the chain.
				final int x = Math.round((a.getCoordinates().x + b.getCoordinates().x) / 2);
				final int y = Math.round((a.getCoordinates().y + b.getCoordinates().y) / 2);
				final int molecules = drawing.getMolecules().size();
				final int shapes = drawing.getAnnotations().size();
				press("Retrosynthesis");
				final ArrowShape retro = (ArrowShape) dragShape(x, y, x, y);
				assertTrue(retro.getHead().isRetrosynthetic());
				// The count rises by two, one for each piece, and the drawn chain stays as the
				// reactant.
				assertEquals(molecules + 2, drawing.getMolecules().size());
				// the structure, then the arrow, then the two pieces: a methyl and an ethyl
				assertTrue(retro.getReactants().contains(a) && retro.getProducts().size() == 3 && !retro.getProducts().contains(a));
				assertRow(retro);
				press("Undo");
				assertEquals(molecules, drawing.getMolecules().size());
				assertEquals(shapes, drawing.getAnnotations().size());
				press("Synthesis");
				final ArrowShape forward = (ArrowShape) dragShape(x, y, x, y);
				// Synthesis reverses the sides: the three piece atoms are reactants and the
				// original chain is the product.
				assertTrue(!forward.getHead().isRetrosynthetic() && forward.getProducts().contains(a) && forward.getReactants().size() == 3);
				assertRow(forward);
			}
		});
	}

	/** The reactants end before the arrow starts, the products begin after it ends. */
	private static void assertRow(final ArrowShape arrow) {
		for (final Object atom : arrow.getReactants())
			assertTrue(((Atom4) atom).getCoordinates().x < arrow.getStart().x);
		for (final Object atom : arrow.getProducts())
			assertTrue(((Atom4) atom).getCoordinates().x > arrow.getEnd().x);
		assertTrue(arrow.getStart().x < arrow.getEnd().x);
	}

	@Test
	public void fisherChainIsStraightAndCrossedAndFreeformFollowsThePointerAndAClickGrowsOneBond() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final java.util.List<Atom4> atoms = app.getDocument().getAtomList();
				// One pixel over a bond length, so each step of the drags below covers at least a
				// full bond.
				final int bond = Math.round(Constants.BOND_LENGTH.value) + 1;
				int before = atoms.size();
				press("Fisher Projection Carbon Chain Tool");
				drag(100, 1300, 100 + 3 * bond, 1300);
				// four carbons on the line dragged, the two inner ones crossed by a line of two bonds
				int on = 0, crossing = 0;
				for (final Atom4 atom : atoms.subList(before, atoms.size())) {
					on += Math.abs(atom.getCoordinates().y - 1300) < 1 ? 1 : 0;
					crossing += Math.abs(Math.abs(atom.getCoordinates().y - 1300) - Constants.BOND_LENGTH.value) < 1 ? 1 : 0;
				}
				assertEquals(4, on);
				assertEquals(4, crossing);
				before = atoms.size();
				press("Freeform Carbon Chain Tool");
				// right two bonds, then up two: a carbon at each bond length along the way
				mouse(MouseEvent.MOUSE_PRESSED, 100, 1500, 1);
				for (final int[] p : new int[][] { { 100 + bond, 1500 }, { 100 + 2 * bond, 1500 }, { 100 + 2 * bond, 1500 - bond }, { 100 + 2 * bond, 1500 - 2 * bond } })
					mouse(MouseEvent.MOUSE_DRAGGED, p[0], p[1], 1);
				mouse(MouseEvent.MOUSE_RELEASED, 100 + 2 * bond, 1500 - 2 * bond, 1);
				assertEquals(before + 5, atoms.size());
				assertEquals(100 + 2 * bond, atoms.get(before + 2).getCoordinates().x, 0.01f);
				assertEquals(1500, atoms.get(before + 2).getCoordinates().y, 0.01f);
				// a click grows one bond up and to the right, as a linear chain's click does, and the
				// page still paints; Undo takes it off
				before = atoms.size();
				// A press and release at one point is a click. It must add two atoms in one
				// molecule, the second above and to the right of (400, 1500).
				drag(400, 1500, 400, 1500);
				assertEquals(before + 2, atoms.size());
				assertTrue(atoms.get(before).getMolecule() != null && atoms.get(before).getMolecule() == atoms.get(before + 1).getMolecule());
				assertTrue(atoms.get(before + 1).getCoordinates().x > 400 && atoms.get(before + 1).getCoordinates().y < 1500);
				// Painting into an off-screen image checks that the page still draws after the
				// click-grown chain; a throw here fails the test.
				app.getGui().getCanvas().paint(new BufferedImage(600, 1600, BufferedImage.TYPE_INT_ARGB).createGraphics());
				// This Undo goes through the Edit menu rather than the tool bar button.
				choose("Edit", "Undo");
				assertEquals(before, atoms.size());
			}
		});
	}

	/** Clicks the bond between the atoms and reads the masses that its label shows. */
	private static void assertMasses(final Atom4 from, final Atom4 to, final double first, final double second) {
		// Midpoint of the bond, clicked with a zero-length drag that must add the mass label as
		// exactly one annotation.
		final int x = Math.round((from.getCoordinates().x + to.getCoordinates().x) / 2);
		final int y = Math.round((from.getCoordinates().y + to.getCoordinates().y) / 2);
		final String[] masses = ((Label) dragShape(x, y, x, y)).getLabelText().getText().split(" \\| ");
		assertEquals(first, Double.parseDouble(masses[0]), 0.01);
		assertEquals(second, Double.parseDouble(masses[1]), 0.01);
	}

	@Test
	public void arrowLineAndCurveToolsAddTheirShapes() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Retrosynthetic Arrow");
				final ArrowShape retro = (ArrowShape) dragShape(50, 200, 150, 200);
				assertTrue(retro.getHead().isRetrosynthetic());
				// drawn as two lines, either side of the one dragged
				final BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_ARGB);
				retro.paint(image.createGraphics());
				int above = 0, below = 0;
				for (int y = 180; y < 220; y++) {
					above += y < 200 && image.getRGB(100, y) != 0 ? 1 : 0;
					below += y > 200 && image.getRGB(100, y) != 0 ? 1 : 0;
				}
				assertTrue(image.getRGB(100, 200) == 0 && above > 0 && below > 0);
				press("180° Arc");
				// a half turn is a half circle over the line dragged
				assertEquals(250.0, top((ArrowShape) dragShape(50, 300, 150, 300)), 0.5);
				press("Custom Bezier Curve");
				final ArrowShape curve = (ArrowShape) dragShape(50, 400, 150, 400);
				// The Bezier curve has no head and must rise at least ten above its line at y 400.
				assertTrue(curve.getHead() == null && top(curve) < 390);
				press("Dashed Line");
				assertTrue(dragShape(200, 200, 300, 200) instanceof LinearArrowShape);
				press("Curly Brace Set");
				press("Dynamic Brackets");
				assertTrue(dragShape(200, 300, 240, 360) instanceof BracketGraphic);
			}
		});
	}

	@Test
	public void rulerShowsTheLengthDraggedAndAddsNothing() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Ruler Tool");
				final int shapes = app.getDocument().getAnnotations().size();
				final WorkspaceState page = app.getGui().getStateManager();
				// The overlay is painted before the release, while the drag is in progress. Label
				// pixels in the ruler colour are then counted in the box to the right of the
				// drag's end and up to 30 above the line.
				mouse(MouseEvent.MOUSE_PRESSED, 100, 500, 1);
				mouse(MouseEvent.MOUSE_DRAGGED, 172, 500, 1);
				final BufferedImage overlay = paint(page);
				mouse(MouseEvent.MOUSE_RELEASED, 172, 500, 1);
				int label = 0;
				for (int x = 172; x < 260; x++)
					for (int y = 470; y < 500; y++)
						label += overlay.getRGB(x, y) == Constants.rulerColour.value.getRGB() ? 1 : 0;
				assertTrue(label > 10);
				// The ruler only measures: the annotation count is unchanged after the release.
				assertEquals(shapes, app.getDocument().getAnnotations().size());
			}
		});
	}

	@Test
	public void templateBarRingsTakeTheSizeDraggedOut() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final java.util.List<Atom4> atoms = app.getDocument().getAtomList();
				final int before = atoms.size();
				press("Arbitrary Ring Size Tool");
				// a circle of radius r holds 2 pi r / bond length atoms
				drag(400, 600, 400 + radius(7), 600);
				assertEquals(before + 7, atoms.size());
				// a crown ether: oxygen and two carbons, over and over
				press("Arbitrary Crown Size Tool");
				drag(400, 800, 400 + radius(13), 800);
				// The crown drag sized for 13 gives 12 atoms, which is four repeats of an oxygen
				// and two carbons.
				assertEquals(before + 7 + 12, atoms.size());
				int oxygens = 0;
				for (final Atom4 atom : atoms.subList(before + 7, atoms.size()))
					oxygens += atom.getName().equals("O") ? 1 : 0;
				assertEquals(4, oxygens);
			}
		});
	}

	/**
	 * Solves 2 pi r = atoms * BOND_LENGTH for r and rounds to whole pixels.
	 */
	private static int radius(final int atoms) {
		return Math.round(atoms * Constants.BOND_LENGTH.value / (2 * (float) Math.PI));
	}

	@Test
	public void glasswareAndBioArtPlaceTheirPictures() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Laboratory Glassware");
				// The glassware palette is found among the showing windows, and its beaker button
				// is clicked by action command before the drag places the picture.
				for (final Window w : Window.getWindows())
					if (w instanceof GlasswarePalette && w.isShowing())
						for (final AbstractButton b : buttons(w))
							if ("glassware/beaker".equals(b.getActionCommand()))
								b.doClick();
				assertTrue(dragShape(500, 100, 500, 100) instanceof ImageCanvas);
				press("BioArt");
				// Clicking the art item named cat sets the clip art tool's image, which the next
				// drag places as an ImageCanvas.
				for (final Object item : BioArtDialog.allArt)
					if (((ArtItem) item).imageName.equals("cat"))
						EditorStart.click((ArtItem) item);
				assertEquals("cat", app.getToolManager().getClipartTool().getImageName());
				assertTrue(dragShape(600, 100, 680, 180) instanceof ImageCanvas);
				// the dialog's Close button puts the drawing tool back
				for (final Window w : Window.getWindows())
					if (w instanceof BioArtDialog && w.isShowing())
						UiSteps.find((BioArtDialog) w, AbstractButton.class, "Close").doClick();
				assertTrue(app.getToolManager().getLineTool() == app.getToolManager().getCurrentTool());
			}
		});
	}

	@Test
	public void nanotubeAndPrismBuildersAddTheStructureDraggedOut() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				final Scene drawing = app.getDocument();
				final int molecules = drawing.getMolecules().size();
				press("Carbon Nanotube Builder");
				// dragPainted paints the page in the middle of the drag, as the canvas does, so
				// the builder's drawing during a drag also runs in the test.
				dragPainted(100, 900, 160, 960);
				assertEquals(molecules + 1, drawing.getMolecules().size());
				press("Prism Builder");
				// a drag of one bond length gives a hexagonal prism
				dragPainted(300, 900, 300 + Math.round(Constants.bondLength.value), 900);
				// The prism must hold 12 atoms, two rings of six. Undo then removes only the prism
				// and leaves the nanotube's molecule.
				assertEquals(12, drawing.getMolecules().get(drawing.getMolecules().size() - 1).getAtoms().size());
				press("Undo");
				assertEquals(molecules + 1, drawing.getMolecules().size());
			}
		});
	}

	/**
	 * Searches depth first over the whole component tree. Buttons are searched for children too,
	 * since every Swing component is a Container.
	 */
	private static java.util.List<AbstractButton> buttons(final java.awt.Container c) {
		final java.util.List<AbstractButton> found = new java.util.ArrayList<AbstractButton>();
		for (final java.awt.Component child : c.getComponents()) {
			if (child instanceof AbstractButton)
				found.add((AbstractButton) child);
			if (child instanceof java.awt.Container)
				found.addAll(buttons((java.awt.Container) child));
		}
		return found;
	}

	/**
	 * Fails unless the drag adds exactly one annotation, then returns the entry at the old size,
	 * which is the new one when it is appended last.
	 */
	private static Annotation2 dragShape(final int x1, final int y1, final int x2, final int y2) {
		final int shapes = app.getDocument().getAnnotations().size();
		drag(x1, y1, x2, y2);
		assertEquals(shapes + 1, app.getDocument().getAnnotations().size());
		return app.getDocument().getAnnotations().get(shapes);
	}

	/** The highest point of the shape's line. */
	private static double top(final ArrowShape shape) {
		double top = Double.MAX_VALUE;
		final double[] point = new double[6];
		// A flattening iterator with flatness 0.1 turns curves into short lines, so the smallest y
		// over the returned points lies close to the curve's true top.
		for (final java.awt.geom.PathIterator it = shape.getArrowPath().getPathIterator(null, 0.1); !it.isDone(); it.next()) {
			it.currentSegment(point);
			top = Math.min(top, point[1]);
		}
		return top;
	}

	private static void click(final Atom4 atom) {
		final int x = Math.round(atom.getCoordinates().x);
		final int y = Math.round(atom.getCoordinates().y);
		drag(x, y, x, y);
	}

	private static BufferedImage paint(final WorkspaceState page) {
		// A fixed 1200 by 1200 transparent image, large enough for the coordinates the ruler test
		// reads.
		final BufferedImage image = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = image.createGraphics();
		page.paint(g);
		g.dispose();
		return image;
	}

	/** A drag with the page painted on the way, as the canvas paints it while the mouse moves. */
	private static void dragPainted(final int x1, final int y1, final int x2, final int y2) {
		final WorkspaceState page = app.getGui().getStateManager();
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1, 1);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, 1);
		// The painted image is discarded; all that matters is that painting happens during the
		// drag.
		paint(page);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, 1);
	}
}
