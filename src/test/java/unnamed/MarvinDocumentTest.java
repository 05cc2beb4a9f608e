/*
 * Round-trips a Marvin document. A two-molecule .mrv file is written to a temporary folder, opened
 * through File > Open... in the 2D editor and checked on the event thread, where the open
 * completed. It is then converted from file to file by CommandLineTool.convert and read back with
 * the MRV parser on the test thread. The test is skipped when there is no display.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Marvin documents open from the File menu, and the command-line conversion writes them.
 */
public class MarvinDocumentTest {

	@Test
	public void marvinDocumentOpensFromTheFileMenuAndAConversionWritesOne() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		final AppContext app = EditorStart.start();
		final File dir = Files.createTempDirectory("marvin").toFile();
		final File mrv = new File(dir, "two.mrv");
		// ethanal and water; the third bond names an atom that is not there and is passed over
		Files.writeString(mrv.toPath(), "<cml><MDocument><MChemicalStruct>"
				+ "<molecule molID=\"m1\"><atomArray><atom id=\"a1\" elementType=\"C\" x2=\"0\" y2=\"0\"/>"
				+ "<atom id=\"a2\" elementType=\"C\" x2=\"1.1\" y2=\"0\"/><atom id=\"a3\" elementType=\"O\" x2=\"1.65\" y2=\"0.9\"/></atomArray>"
				+ "<bondArray><bond atomRefs2=\"a1 a2\" order=\"1\"/><bond atomRefs2=\"a2 a3\" order=\"2\"/><bond atomRefs2=\"a3 a9\" order=\"1\"/></bondArray></molecule>"
				+ "<molecule molID=\"m2\"><atomArray><atom id=\"a1\" elementType=\"O\" x2=\"4\" y2=\"0\"/></atomArray></molecule>"
				+ "</MChemicalStruct></MDocument></cml>");
		UiSteps.choose(app, "File", "Open...");
		UiSteps.pick(app.getFileChoosers().getOpenChooser(), mrv, "mrv");
		UiSteps.idle();
		UiSteps.onEdt(new java.util.concurrent.Callable<Object>() {
			public Object call() {
				// The three atoms of the first molecule plus the lone oxygen make four; the bond
				// to the absent a9 is dropped, which leaves two bonds.
				assertEquals(4, app.getDocument().getAtoms().size());
				assertEquals(2, app.getDocument().getBonds().size());
				// 1.1 units of the file are 20 of the drawing, and its y axis points up
				final Atom3 oxygen = (Atom3) app.getDocument().getAtoms().get(2);
				// In the file x2 goes from 0 to 1.1 between a1 and a2, and that gap must come out
				// as 20 drawing units, a scale of about 18.18 to within 0.01.
				assertEquals(20f, ((Atom3) app.getDocument().getAtoms().get(1)).getCoordinates().x - ((Atom3) app.getDocument().getAtoms().get(0)).getCoordinates().x, 0.01f);
				// In the file the oxygen has the larger y (0.9 against 0); a smaller drawing y
				// shows that the y axis was flipped on reading.
				assertTrue(oxygen.getCoordinates().y < ((Atom3) app.getDocument().getAtoms().get(1)).getCoordinates().y);
				return null;
			}
		});

		final File back = new File(dir, "back.mrv");
		// the command-line tool's converting step, behind its trial restriction
		CommandLineTool.convert(mrv, back);
		// The converted file must be recognised as MRV by its content or name before it is parsed.
		assertEquals(FileFormat2.MRV, FileFormat2.fromFile(back));
		final DataParser read = FileFormat2.MRV.createParser();
		read.read(new DocumentReader(back), true);
		// The parser's lists hold both molecules and all four atoms; bond index 1 is a2–a3,
		// written with order 2, so it must still be DOUBLE.
		assertEquals(2, read.getMolecules().size());
		assertEquals(4, read.getAtoms().size());
		assertEquals(BondOrder.DOUBLE, ((Bond2) read.getBonds().get(1)).getOrder());
	}
}
