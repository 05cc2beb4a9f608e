/*
 * Writes a four-point JCAMP-DX infrared file, hands it to the running editor as a launch argument,
 * and finds the SpectrumGraph among the page's annotations. Its title, point count and x range
 * must come from the file. The lasso then selects the graph, a drag moves it without changing its
 * data, and undo moves it back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A JCAMP-DX spectrum opened in the 2D editor lies on the page as a spectrum graph, which the
 * page's tools then select and move like its other shapes.
 */
public class SpectrumGraphTest {

	@Test
	public void anOpenedSpectrumIsAGraphOnThePage() throws Exception {
		// Skipped without a display, since the test drives the editor's window.
		assumeFalse(GraphicsEnvironment.isHeadless());
		final AppContext app = EditorStart.start();
		File jdx = new File(Files.createTempDirectory("spectrum").toFile(), "ir.jdx");
		Files.writeString(jdx.toPath(), "##TITLE=Ethanol IR\n##JCAMP-DX=4.24\n##XUNITS=1/CM\n##YUNITS=TRANSMITTANCE\n"
				+ "##NPOINTS=4\n##XYPOINTS=(XY..XY)\n4000, 0.9\n3300, 0.2\n2900, 0.4\n1000, 0.6\n##END=\n");
		ApplicationBase.instance.runLater(new String[] { jdx.getPath() });
		// Waits for an empty task on the event thread, so the file passed to runLater is on the
		// page before the annotations are read.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		SpectrumGraph graph = null;
		// Keeps the last SpectrumGraph found; if none is found, graph stays null and the next line
		// throws.
		for (Object o : app.getDocument().getAnnotations())
			if (o instanceof SpectrumGraph)
				graph = (SpectrumGraph) o;
		assertEquals("Ethanol IR", graph.getTitle());
		assertEquals(4, graph.getPoints().size());
		// The points run from 4000 down to 1000, and the range still comes out as 1000 to 4000.
		assertEquals(1000f, graph.getXMin(), 0f);
		assertEquals(4000f, graph.getXMax(), 0f);

		// the lasso tool selects the graph and a drag moves it; undo puts it back
		Constants.zoom.value = 1f;
		final SpectrumGraph moved = graph;
		final float x = graph.getStart().x, y = graph.getStart().y;
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				EditorInput.press("Lasso Tool/Transform Content");
				// The lasso rectangle reaches five pixels beyond each corner of the graph.
				EditorStart.drag(Math.round(x) - 5, Math.round(y) - 5, Math.round(moved.getEnd().x) + 5, Math.round(moved.getEnd().y) + 5);
				assertTrue(app.getSelection().getShapes().contains(moved));
				// Drags from a point inside the graph by (40, 20), so its start must move by the
				// same amount, within half a pixel.
				EditorStart.drag(Math.round(x) + 20, Math.round(y) + 20, Math.round(x) + 60, Math.round(y) + 40);
				assertEquals(x + 40, moved.getStart().x, 0.5f);
				assertEquals(y + 20, moved.getStart().y, 0.5f);
				// the data of the spectrum stay as they were read
				assertEquals(1000f, ((javax.vecmath.Point2f) moved.getPoints().get(0)).x, 0f);
				EditorInput.press("Undo");
				assertEquals(x, moved.getStart().x, 0.5f);
			}
		});
	}
}
