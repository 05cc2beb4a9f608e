/*
 * Before any test, printing is sent into an in-memory stream, and the File menu dialogs are driven
 * by their titles. One test loads a three-atom molecule, checks the preview image for both light
 * and dark pixels, and checks the PostScript for exactly one page. The other switches page setup
 * to landscape and checks that the swap prompt appears only once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Print preview, print and page setup from the 2D editor's File menu. This machine has no
 * printer: the print service here is the JDK's PostScript stream service, writing to memory.
 */
public class PrintTest {

	/**
	 * Shared by the tests; printInto is called once, so everything printed in this class collects
	 * here.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@BeforeClass
	public static void postScriptPrinter() {
		UiSteps.printInto(printed);
	}

	/** The preview shows the drawing; its Print button prints the page through the print dialog. */
	@Test
	public void previewShowsTheDrawingAndPrintsIt() throws Exception {
		final AppContext app = EditorStart.start();
		final ArrayList molecules = new ArrayList();
		molecules.add(Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 }));
		UiSteps.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				app.getGui().getWorkspace().setContent(molecules, new ArrayList());
				return null;
			}
		});
		UiSteps.choose(app, "File", "Print Preview...");
		final Dialog preview = UiSteps.dialog("Print Preview");
		final Icon page = UiSteps.find(preview, JLabel.class, null).getIcon();
		final BufferedImage image = new BufferedImage(page.getIconWidth(), page.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		// The icon is painted into an RGB image so that its pixels can be tested.
		page.paintIcon(null, image.getGraphics(), 0, 0);
		boolean light = false, dark = false;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++) {
				// Only the low byte, blue, is tested: above 200 counts as light, below 100 as
				// dark; a preview with both shows paper and drawing.
				light |= (image.getRGB(x, y) & 0xff) > 200;
				dark |= (image.getRGB(x, y) & 0xff) < 100;
			}
		assertTrue(light && dark);

		UiSteps.press(preview, "Print...");
		UiSteps.closed("Print Preview");
		UiSteps.press(UiSteps.dialog("Print"), "Print");
		UiSteps.closed("Print");
		// ISO-8859-1 maps each byte to one character, so the bytes read back as text unchanged.
		final String postScript = printed.toString("ISO-8859-1");
		assertTrue(postScript.startsWith("%!PS"));
		// A single page: the page 1 comment is present and no page 2 comment is.
		assertTrue(postScript.contains("%%Page: 1"));
		assertFalse(postScript.contains("%%Page: 2"));
	}

	/**
	 * Choosing landscape in page setup offers to swap the page's width and height; choosing it
	 * again, with nothing changed, asks no more.
	 */
	@Test
	public void landscapeOffersToSwapThePageSizeOnce() throws Exception {
		final AppContext app = EditorStart.start();
		// Sizes before any change; after the swap they should trade places.
		final int width = Constants.pageWidth.value, height = Constants.pageHeight.value;
		UiSteps.choose(app, "File", "Page Setup...");
		Dialog setup = UiSteps.dialog("Page Setup");
		UiSteps.press(setup, "Landscape");
		UiSteps.press(setup, "OK");
		UiSteps.press(UiSteps.dialog("Swap Page Dimensions"), "Yes");
		UiSteps.closed("Swap Page Dimensions");
		assertEquals(height, Constants.pageWidth.value);
		assertEquals(width, Constants.pageHeight.value);

		UiSteps.choose(app, "File", "Page Setup...");
		setup = UiSteps.dialog("Page Setup");
		UiSteps.press(setup, "OK");
		UiSteps.closed("Page Setup");
		// Half a second for a swap prompt to appear, if one would, before checking that none is
		// showing.
		Thread.sleep(500);
		for (final Window w : Window.getWindows())
			assertFalse(w.isShowing() && w instanceof Dialog && "Swap Page Dimensions".equals(((Dialog) w).getTitle()));
		// Width still equals the old height: the second OK changed nothing.
		assertEquals(height, Constants.pageWidth.value);
	}
}
