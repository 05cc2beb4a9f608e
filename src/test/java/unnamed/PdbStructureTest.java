package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;

public class PdbStructureTest {

	private static String atom(int serial, String name, int residue, float x, float y, float z, String element) {
		return String.format("ATOM  %5d %-4s ALA A%4d    %8.3f%8.3f%8.3f  1.00  0.00          %2s", serial, name, residue, x, y, z, element);
	}

	/** Eight alanines with a helix record over residues 2 to 5. */
	static PdbStructure peptide() throws Exception {
		char[] helix = "HELIX    1   1 ALA A    2  ALA A    5  1".toCharArray();
		StringBuilder pdb = new StringBuilder(new String(helix)).append('\n');
		int serial = 1;
		for (int i = 1; i <= 8; i++) {
			float x = 3.8f * i, y = (float) Math.sin(i), z = (float) Math.cos(i);
			pdb.append(atom(serial++, " CA", i, x, y, z, "C")).append('\n');
			pdb.append(atom(serial++, " C", i, x + 1.5f, y + 0.5f, z, "C")).append('\n');
			pdb.append(atom(serial++, " O", i, x + 1.5f, y + 1.7f, z + 0.3f, "O")).append('\n');
		}
		pdb.append("TER\nEND\n");
		PdbStructure structure = new PdbStructure();
		structure.parse(new BufferedReader(new StringReader(pdb.toString())));
		return structure;
	}

	@Test
	public void aPeptideGivesOneChainWithItsHelixAndRibbonAndTube() throws Exception {
		PdbStructure structure = peptide();
		assertEquals(1, structure.getRibbons().size());
		ArrayList chain = (ArrayList) structure.getRibbons().get(0);
		// Three padding residues in front, four behind.
		assertEquals(3 + 8 + 4, chain.size());
		Residue second = (Residue) chain.get(4), seventh = (Residue) chain.get(9);
		assertEquals("Ala", second.getName());
		assertTrue(second.isHelix());
		assertFalse(seventh.isHelix());
		assertTrue(((Residue) chain.get(6)).isArrow());
		assertEquals(1, new RibbonRenderer(structure).getChains().size());
		assertEquals(1, new TubeRenderer(structure).getChains().size());
	}
}
