package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.vecmath.Point2f;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import com.lowagie.text.pdf.PdfReader;

/**
 * Exporting the 2D editor's page as PDF, SVG, PICT and ODG, behind the licence gate
 * (unlicensed), through the exporter that the Output Settings dialog uses, and opening the
 * exported files again.
 */
public class VectorExportTest {

	private static Molecule2 ethanol() {
		return Mols.of("C C O", new int[] { 0, 1, 1 }, new int[] { 1, 2, 1 });
	}

	/** Writes the drawing into the file through its format's exporter and the Output Settings dialog's Save Image. */
	private static ImageExporter export(final File file, final Molecule2 m, final ArrayList shapes) throws Exception {
		final FileFormatType type = FileFormatType.fromExtension(file.getName().substring(file.getName().lastIndexOf('.') + 1));
		final ImageExporter exporter = type.getExporter();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					exporter.saveToFile(file, new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()), shapes);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		UiSteps.press(UiSteps.dialog(type.getInfo() + " Output Settings"), "Save Image");
		UiSteps.closed("Output Settings");
		return exporter;
	}

	private static DocumentBuilderFactory xml() throws Exception {
		final DocumentBuilderFactory xml = DocumentBuilderFactory.newInstance();
		xml.setNamespaceAware(true);
		xml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return xml;
	}

	/** The picture holds the page as the exporter renders it, pixel for pixel. */
	private static void assertShows(final ImageExporter exporter, final Molecule2 m, final BufferedImage picture) {
		final BufferedImage page = exporter.renderImage(new ArrayList(m.getAtoms()), new ArrayList(m.getBonds()), new ArrayList(),
				exporter.scale.value);
		assertEquals(page.getWidth(), picture.getWidth());
		assertEquals(page.getHeight(), picture.getHeight());
		int dark = 0;
		for (int x = 0; x < page.getWidth(); x++)
			for (int y = 0; y < page.getHeight(); y++) {
				assertEquals(page.getRGB(x, y) & 0xFFFFFF, picture.getRGB(x, y) & 0xFFFFFF);
				dark += (picture.getRGB(x, y) & 0xFF) < 128 ? 1 : 0;
			}
		assertTrue(dark > 10);
	}

	/**
	 * The EMF records after the page frame, one a line as type and body, leaving out the document
	 * comment and the records that make, choose and delete pens and colors, whose ids vary.
	 */
	private static String emfRecords(final File file) throws Exception {
		final ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		final StringBuilder records = new StringBuilder();
		boolean page = false;
		for (int at = 0; at < bytes.limit(); at += bytes.getInt(at + 4)) {
			final int type = bytes.getInt(at);
			if (page && type != 70 && (type < 37 || type > 40)) {
				records.append('\n').append(type).append(':');
				for (int i = at + 8; i < at + bytes.getInt(at + 4); i++)
					records.append(Integer.toHexString(bytes.get(i) & 0xFF)).append(' ');
			}
			page |= type == 18;
		}
		return records.toString();
	}

	private static int count(final String text, final String part) {
		return text.split(part, -1).length - 1;
	}

	/**
	 * The page drawn with a text box behind the structures holds the drawing of the page without
	 * it unchanged, and before it the state saved ahead of the box's clip is restored.
	 */
	private static void assertDrawnAfterBox(final String alone, final String boxed, final String clip, final String save,
			final String restore) {
		assertTrue(boxed, boxed.contains(alone));
		final String box = boxed.substring(0, boxed.indexOf(alone));
		assertTrue(box, box.indexOf(save) >= 0 && box.indexOf(save) < box.indexOf(clip));
		assertEquals(box, count(box, save), count(box, restore));
	}

	/**
	 * Export as PDF is refused in the trial; after it, PDF and SVG are written through the output
	 * settings dialog with the drawing (SVG: the bonds as lines), and each opens again as the
	 * ethanol that it carries. In EPS and EMF a text box behind the structures, which draws
	 * through a copy of the graphics moved and clipped to the box, leaves the molecule after it
	 * where and as it is drawn alone, and the box's text is written.
	 */
	@Test
	public void pdfAndSvgCarryTheDrawingAndTheDocument() throws Exception {
		final AppContext app = EditorStart.start();
		final Molecule2 m = ethanol();
		final ArrayList molecules = new ArrayList();
		molecules.add(m);
		UiSteps.onEdt(new Callable<Object>() {
			public Object call() {
				app.getGui().getWorkspace().setContent(molecules, new ArrayList());
				return null;
			}
		});
		final File dir = Files.createTempDirectory("vector").toFile();
		final File pdf = new File(dir, "page.pdf");
		final File svg = new File(dir, "page.svg");
		UiSteps.choose(app, "File", "Export...");
		UiSteps.pick(app.getFileChoosers().getExportChooser(), pdf, "pdf");
		UiSteps.press(UiSteps.dialog("Trial Restriction"), "OK");
		UiSteps.closed("Trial Restriction");
		assertFalse(pdf.exists());

		for (final File file : new File[] { pdf, svg })
			export(file, m, new ArrayList());
		final PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		final String content = new String(reader.getPageContent(1), "ISO-8859-1");
		assertTrue(content, content.contains(" l\n") && content.contains(" m\n"));
		assertTrue(xml().newDocumentBuilder().parse(svg).getElementsByTagName("line").getLength() == 2);

		final Point2f center = m.getCenter(false);
		final HtmlArea box = new HtmlArea(new Point2f(center.x - 20, center.y - 10), new Point2f(center.x + 20, center.y + 10));
		box.setText("Ethanol", false);
		box.setBehindStructures(true);
		final ArrayList shapes = new ArrayList();
		shapes.add(box);
		final String[] texts = new String[4];
		for (int i = 0; i < 4; i++) {
			final File file = new File(dir, i % 2 + (i < 2 ? ".eps" : ".emf"));
			export(file, m, i % 2 == 0 ? new ArrayList() : shapes);
			final String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
			texts[i] = i < 2 ? text.substring(text.indexOf("%%EndComments"), text.indexOf("showpage")) : emfRecords(file);
		}
		assertDrawnAfterBox(texts[0].substring(texts[0].indexOf('\n')), texts[1], "clip", "gsave", "grestore");
		assertTrue(texts[1], texts[1].contains("(Ethanol) show"));
		assertDrawnAfterBox(texts[2], texts[3], "\n30:", "\n33:", "\n34:");

		for (final File file : new File[] { pdf, svg }) {
			UiSteps.choose(app, "File", "Open...");
			UiSteps.pick(app.getFileChoosers().getOpenChooser(), file, null);
			UiSteps.idle();
			assertEquals(3, app.getDocument().getAtoms().size());
		}
	}

	/**
	 * PICT files of two drawings are version 2 pictures, each holding its drawing as one bitmap;
	 * ODG files are OpenDocument drawings whose page holds one image frame with that picture, and
	 * each opens again as the drawing's atoms.
	 */
	@Test
	public void pictAndOdgHoldEachDrawingAsOnePicture() throws Exception {
		final AppContext app = EditorStart.start();
		final File dir = Files.createTempDirectory("pict").toFile();
		final Molecule2[] drawings = { ethanol(), Mols.of("C C C C N", new int[] { 0, 1, 1 }, new int[] { 1, 2, 2 }, new int[] { 2, 3, 1 }, new int[] { 3, 4, 1 }) };
		final int[] widths = new int[2];
		for (int i = 0; i < 2; i++) {
			final File pict = new File(dir, i + ".pict");
			ImageExporter exporter = export(pict, drawings[i], new ArrayList());
			final byte[] bytes = Files.readAllBytes(pict.toPath());
			// after the 512 byte header, the size and the frame: the version 2 opcode and number
			assertTrue(Arrays.equals(new byte[] { 0, 0x11, 2, (byte) 0xFF }, Arrays.copyOfRange(bytes, 522, 526)));
			final BufferedImage picture = ImageIO.read(pict);
			assertShows(exporter, drawings[i], picture);
			widths[i] = picture.getWidth();

			final File odg = new File(dir, i + ".odg");
			exporter = export(odg, drawings[i], new ArrayList());
			final ZipFile zip = new ZipFile(odg);
			assertEquals("mimetype", zip.entries().nextElement().getName());
			assertEquals("application/vnd.oasis.opendocument.graphics", new String(zip.getInputStream(zip.getEntry("mimetype")).readAllBytes(), "UTF-8"));
			assertTrue(new String(zip.getInputStream(zip.getEntry("META-INF/manifest.xml")).readAllBytes(), "UTF-8").contains("Pictures/page.png"));
			final String draw = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
			final org.w3c.dom.Document content = xml().newDocumentBuilder().parse(zip.getInputStream(zip.getEntry("content.xml")));
			final Element page = (Element) content.getElementsByTagNameNS(draw, "page").item(0);
			assertEquals(1, page.getElementsByTagNameNS(draw, "frame").getLength());
			final Element image = (Element) page.getElementsByTagNameNS(draw, "image").item(0);
			final String href = image.getAttributeNS("http://www.w3.org/1999/xlink", "href");
			assertShows(exporter, drawings[i], ImageIO.read(zip.getInputStream(zip.getEntry(href))));
			zip.close();
		}
		assertNotEquals(widths[0], widths[1]);
		// each file opens as its own document
		for (int i = 0; i < 2; i++) {
			UiSteps.choose(app, "File", "Open...");
			UiSteps.pick(app.getFileChoosers().getOpenChooser(), new File(dir, i + ".odg"), null);
			UiSteps.idle();
			assertEquals(3 + 2 * i, app.getDocument().getAtoms().size());
		}
	}

	/** SVG of a drawing that holds an image embeds the picture, and the file opens again. */
	@Test
	public void svgOfADrawingWithAnImageOpens() throws Exception {
		final AppContext app = EditorStart.start();
		final BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		picture.setRGB(5, 5, 0xFF0000);
		final ImageCanvas image = new ImageCanvas(new Point2f(100, 0), new Point2f(140, 30));
		image.setImage(picture, "null");
		final ArrayList shapes = new ArrayList();
		shapes.add(image);
		final File svg = new File(Files.createTempDirectory("svg").toFile(), "image.svg");
		export(svg, ethanol(), shapes);
		final org.w3c.dom.Document document = xml().newDocumentBuilder().parse(svg);
		final Element embedded = (Element) document.getElementsByTagNameNS("http://www.w3.org/2000/svg", "image").item(0);
		final String href = embedded.getAttributeNS("http://www.w3.org/1999/xlink", "href");
		assertTrue(href, href.startsWith("data:image/png;base64,"));
		final BufferedImage shown = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(href.substring(href.indexOf(',') + 1))));
		assertEquals(0xFF0000, shown.getRGB(5, 5) & 0xFFFFFF);

		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), svg, null);
		UiSteps.idle();
		assertEquals(3, app.getDocument().getAtoms().size());
	}
}
