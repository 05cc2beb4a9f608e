/*
 * Parses PDB text from ProgramStarts.helixPdb into a PdbStructure and inspects the per-chain
 * residue lists that getRibbons returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;

public class PdbStructureTest {

	/**
	 * The residues in the range of a HELIX record (2 to 5 of eight alanines) are helix, its second
	 * to last carries the ribbon's arrow, the others are coil.
	 */
	@Test
	public void aHelixRecordMarksItsResiduesAndItsSecondToLastCarriesTheArrow() throws Exception {
		PdbStructure structure = new PdbStructure();
		structure.parse(new BufferedReader(new StringReader(ProgramStarts.helixPdb(1))));
		ArrayList chain = (ArrayList) structure.getRibbons().get(0);
		// after the chain's three padding residues
		for (int i = 1; i <= 8; i++) {
			// Residue i sits at index 2 + i: the padding fills indexes 0 to 2, so residue 1 is at
			// index 3.
			Residue residue = (Residue) chain.get(2 + i);
			assertEquals("Ala", residue.getName());
			assertEquals("residue " + i, i >= 2 && i <= 5, residue.isHelix());
			// With the helix covering residues 2 to 5, the second to last is residue 4.
			assertEquals("residue " + i, i == 4, residue.isArrow());
		}
	}

	/** A chain that the file ends without a TER record still gets its ribbon. */
	@Test
	public void theLastChainWithoutATerRecordKeepsItsRibbon() throws Exception {
		PdbStructure structure = new PdbStructure();
		// Removing every TER line leaves the chain ended only by the end of the text.
		structure.parse(new BufferedReader(new StringReader(ProgramStarts.helixPdb(1).replace("TER\n", ""))));
		assertEquals(1, structure.getRibbons().size());
	}
}
