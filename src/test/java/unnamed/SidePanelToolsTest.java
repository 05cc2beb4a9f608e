package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assume.assumeFalse;
import static unnamed.EditorStart.drag;
import static unnamed.EditorStart.onEdt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import javax.vecmath.Point2f;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The side bar's functional group and orbital panels: a button pressed and the page clicked or
 * dragged puts its structure or orbital on the page.
 */
public class SidePanelToolsTest {

	private static AppContext app;

	@BeforeClass
	public static void startEditor() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		app = EditorStart.start();
	}

	@Test
	public void functionalGroupButtonPlacesItsStructureWhereThePageIsClicked() throws Exception {
		Constants.zoom.value = 1f;
		final int atoms = UiSteps.onEdt(() -> app.getDocument().getAtomList().size());
		UiSteps.pressButton(app, "Ketone");
		onEdt(() -> drag(300, 200, 300, 200));
		onEdt(() -> {
			assertEquals("Ketone", app.getWidgets().getSequenceWindow().getTemplateTitle());
			assertEquals(atoms + 4, app.getDocument().getAtomList().size());
		});
	}

	@Test
	public void orbitalButtonAddsAnOrbitalThatTheDragLaysOutWithItsShadedLobe() throws Exception {
		Constants.zoom.value = 1f;
		UiSteps.pressButton(app, "<html><body>p Orbital (Solid)</body></html>");
		onEdt(() -> drag(200, 400, 260, 400));
		onEdt(() -> {
			final Annotation2 orbital = app.getDocument().getAnnotations().get(app.getDocument().getAnnotations().size() - 1);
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
		});
	}
}
