package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.Test;

import cactus.CactusServer;

public class Import3DTest {

	@Test
	public void aFlatMoleculeGetsThreeDimensionalCoordinatesFromTheStructureService() throws Exception {
		CactusServer server = new CactusServer(0);
		System.setProperty("cactus.url", server.getUrl());
		try {
			DataParser smiles = FileFormat2.SMILES.createParser();
			smiles.read(new DocumentReader(new BufferedReader(new StringReader("CCO")), "ethanol"), false);
			MutableIC3Options options = Cactus3DGenerator.generate(smiles.getMolecules().get(0), true);
			// Ethanol with its six hydrogens, as 3D atoms in Angstroms.
			assertEquals(9, options.getAtoms().size());
			assertEquals(8, options.getBonds().size());
			Atom3 c1 = (Atom3) options.getAtoms().get(0), c2 = (Atom3) options.getAtoms().get(1);
			assertEquals(1.5, c1.getCoordinates().distance(c2.getCoordinates()), 0.2);
			boolean spatial = false;
			for (Object o : options.getAtoms())
				spatial |= ((Atom3) o).getCoordinates().z != 0;
			assertTrue(spatial);
		} finally {
			server.stop();
			System.clearProperty("cactus.url");
		}
	}
}
