package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A structure converted to binary ChemDraw (CDX) reads back with its atoms, bond orders and charge. */
public class CdxFormatTest {

	@Test
	public void cdxReadsBack() throws Exception {
		if (AppInfo.instance == null)
			AppInfo.instance = new DefaultEnvironment();
		final File dir = Files.createTempDirectory("cdx").toFile();
		final File smiles = new File(dir, "acetate.smi");
		Files.writeString(smiles.toPath(), "CC(=O)[O-]\n");
		final File cdx = new File(dir, "acetate.cdx");
		// the command-line tool's converting step, behind its trial restriction
		CommandLineTool.convert(smiles, cdx);
		assertEquals("VjCD0100", new String(Files.readAllBytes(cdx.toPath()), 0, 8, "ISO-8859-1"));
		assertEquals(FileFormat2.CDX, FileFormat2.fromFile(cdx));
		final DataParser read = FileFormat2.CDX.createParser();
		read.read(new DocumentReader(cdx), true);
		assertEquals(4, read.getAtoms().size());
		assertEquals(1, LineNotationTest.count(read, BondOrder.DOUBLE));
		float charge = 0;
		for (final Object a : read.getAtoms()) {
			charge += ((Atom3) a).getCharge();
		}
		assertEquals(-1f, charge, 0f);
	}
}
