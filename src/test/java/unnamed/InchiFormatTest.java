package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Copy As InChI and Paste Text As Chemical InChI (needs the InChI library in the pom). */
public class InchiFormatTest {

	@Test
	public void copyAndPasteInchi() throws Exception {
		assertEquals("InChI=1S/C2H4O2/c1-2(3)4/h1H3,(H,3,4)/p-1",
				LineNotationTest.copy(FileFormat2.INCHI, MoleculeIO.read("CC(=O)[O-]", FileFormat2.SMILES)));
		final DataParser pasted = LineNotationTest.paste(FileFormat2.INCHI, "InChI=1S/C6H6/c1-2-4-6-5-3-1/h1-6H");
		assertEquals(6, pasted.getAtoms().size());
		assertEquals(3, LineNotationTest.count(pasted, BondOrder.DOUBLE));
	}
}
