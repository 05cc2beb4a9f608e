/*
 * Drives the side bar through the running editor that EditorInput provides. A tool button is
 * pressed, the page is clicked or dragged, and the document's atom or annotation list is read
 * afterwards on the event thread, where it holds what the queued mouse events left. One orbital is
 * painted into a white image to tell its filled lobe from its open one. A picture file is opened
 * and an arc drawn; the lasso selects both, and they are flipped from the page's popup menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.vecmath.Point2f;

import org.junit.Test;

/**
 * The side bar's functional group and orbital panels: a button pressed and the page clicked or
 * dragged puts its structure or orbital on the page. The page's flip mirrors arcs and pictures.
 */
public class SidePanelToolsTest extends EditorInput {

	@Test
	public void functionalGroupButtonPlacesItsStructureWhereThePageIsClicked() throws Exception {
		// Counts the atoms before the press, so the check below holds whatever the page already
		// held.
		final int atoms = UiSteps.onEdt(new Callable<Integer>() {
			public Integer call() {
				return app.getDocument().getAtomList().size();
			}
		});
		UiSteps.pressButton(app, "Ketone");
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// Start and end are the same point, so the drag acts as a click at (300, 200).
				drag(300, 200, 300, 200);
			}
		});
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				assertEquals("Ketone", app.getWidgets().getSequenceWindow().getTemplateTitle());
				// The Ketone structure adds four atoms to the count taken before the press.
				assertEquals(atoms + 4, app.getDocument().getAtomList().size());
			}
		});
	}

	@Test
	public void orbitalButtonPlacesOneOrbitalThatTheDragLaysOutWithItsShadedLobeAsOneUndoStep() throws Exception {
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				// The live annotation list, read again after each drag; before is the index that
				// the next shape gets.
				final java.util.List<Annotation2> shapes = app.getDocument().getAnnotations();
				final int before = shapes.size();
				press("<html><body>p Orbital (Solid)</body></html>");
				// a press with no drag places none
				drag(200, 300, 200, 300);
				assertEquals(before, shapes.size());
				// A 60-pixel drag to the right; the orbital is appended at index before and ends
				// where the drag ended.
				drag(200, 400, 260, 400);
				final Annotation2 orbital = shapes.get(before);
				assertEquals("p Orbital", orbital.getTypeName());
				assertEquals(new Point2f(260, 400), orbital.getEnd());
				final BufferedImage image = new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB);
				final Graphics2D g = image.createGraphics();
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, 400, 500);
				orbital.paint(g);
				// the first lobe, towards the drag's end, is filled; the opposite one is open
				assertNotEquals(Color.WHITE.getRGB(), image.getRGB(230, 400));
				assertEquals(Color.WHITE.getRGB(), image.getRGB(170, 400));
				press("<html><body>p Orbital (Open)</body></html>");
				drag(300, 400, 360, 400);
				assertEquals(before + 2, shapes.size());
				// each orbital is one step of Edit > Undo
				choose("Edit", "Undo");
				assertEquals(before + 1, shapes.size());
				choose("Edit", "Undo");
				assertEquals(before, shapes.size());
			}
		});
	}

	/** The page's Flip Horizontal bends a mirrored arc to the other side and mirrors a picture. */
	@Test
	public void flipHorizontalMirrorsAnArcsBendAndAPicture() throws Exception {
		final BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		final Graphics2D left = image.createGraphics();
		left.setColor(Color.RED);
		left.fillRect(0, 0, 20, 30);
		final File png = new File(Files.createTempDirectory("flip").toFile(), "picture.png");
		ImageIO.write(image, "png", png);
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), png, null);
		UiSteps.idle();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("90° Arc");
				drag(500, 450, 560, 450);
			}
		});
		// The opened picture came first, at index 0; the arc drawn after it is at index 1.
		final ArrowShape arc = (ArrowShape) app.getDocument().getAnnotations().get(1);
		final ImageCanvas picture = (ImageCanvas) app.getDocument().getAnnotations().get(0);
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				press("Lasso Tool/Transform Content");
				// The rectangle from (570, 470) to (-10, -10) encloses both the picture and the
				// arc.
				drag(570, 470, -10, -10);
				// the popup trigger on the page opens the page's popup menu
				final java.awt.Component page = app.getGui().getCanvas();
				// The argument true marks this press as the popup trigger.
				page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON3_DOWN_MASK, 530, 450, 1, true, MouseEvent.BUTTON3));
			}
		});
		final JPopupMenu menu = UiSteps.onEdt(new Callable<JPopupMenu>() {
			public JPopupMenu call() {
				// While the popup shows, the first element of the selected path is the popup menu
				// itself.
				return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
			}
		});
		UiSteps.press(menu, "Flip Horizontal");
		UiSteps.idle();
		onEdt(new EditorStart.ThrowingRunnable() {
			public void run() throws Exception {
				assertTrue(arc.isFlipped());
				// The red left half, columns 0 to 19 of 40, lands on the right after the mirror,
				// so column 39 is red; after undo, column 0 is red again.
				assertEquals(Color.RED.getRGB(), ((BufferedImage) picture.toImage()).getRGB(39, 0));
				press("Undo");
				assertFalse(arc.isFlipped());
				assertEquals(Color.RED.getRGB(), ((BufferedImage) picture.toImage()).getRGB(0, 0));
			}
		});
	}
}
