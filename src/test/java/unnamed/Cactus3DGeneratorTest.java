package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cactus.CactusServer;

/**
 * Generating 3D coordinates for a flat molecule, as Import3DAction does, through the Cactus
 * stand-in.
 */
public class Cactus3DGeneratorTest {

	@Test
	public void flatMoleculeComesBackIn3DWithItsHydrogens() throws Exception {
		final CactusServer server = new CactusServer(0);
		System.setProperty("cactus.url", server.getUrl());
		try {
			final Molecule2 flat = MoleculeIO.read("CCO", FileFormat2.SMILES);
			final Context generated = Cactus3DGenerator.generate(flat, true);
			assertEquals(9, generated.getAtoms().size());
			assertEquals(8, generated.getBonds().size());
			boolean raised = false;
			for (final Object atom : generated.getAtoms()) {
				raised |= ((Atom3) atom).getCoordinates().z != 0;
			}
			assertTrue(raised);
		} finally {
			System.clearProperty("cactus.url");
			server.stop();
		}
	}
}
