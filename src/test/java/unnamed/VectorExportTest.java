package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;

/**
 * Exporting the 2D editor's page as PDF and SVG, behind the licence gate (unlicensed), and
 * opening the exported files again.
 */
public class VectorExportTest {

	/**
	 * Export as PDF is refused in the trial; after it, PDF and SVG are written through the output
	 * settings dialog with the drawing (SVG: the bonds as lines), and each opens again as the
	 * ethanol that it carries.
	 */
	@Test
	public void pdfAndSvgCarryTheDrawingAndTheDocument() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 });
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		UiSteps.onEdt(() -> {
			app.getGui().getWorkspace().setContent(molecules, new ArrayList());
			return null;
		});
		final File dir = Files.createTempDirectory("vector").toFile();
		final File pdf = new File(dir, "page.pdf");
		final File svg = new File(dir, "page.svg");
		UiSteps.choose(app, "File", "Export...");
		UiSteps.pick(app.getFileChoosers().getExportChooser(), pdf, "pdf");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertFalse(pdf.exists());

		for (final File file : new File[] { pdf, svg }) {
			final FileFormatType type = FileFormatType.fromExtension(file.getName().substring(5));
			final ImageExporter exporter = type.getExporter();
			java.awt.EventQueue.invokeLater(() -> {
				try {
					exporter.saveToFile(file, new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()), new ArrayList());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			UiSteps.press(UiSteps.dialog(type.getInfo() + " Output Settings"), "Save Image");
			UiSteps.closed("Output Settings");
		}
		final PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		final String content = new String(reader.getPageContent(1), "ISO-8859-1");
		assertTrue(content, content.contains(" l\n") && content.contains(" m\n"));
		final DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
		xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		assertTrue(xml.newDocumentBuilder().parse(svg).getElementsByTagName("line").getLength() == 2);

		for (final File file : new File[] { pdf, svg }) {
			UiSteps.choose(app, "File", "Open...");
			UiSteps.pick(app.getFileChoosers().getOpenChooser(), file, null);
			UiSteps.idle();
			assertEquals(3, app.getDocument().getAtoms().size());
		}
	}
}
