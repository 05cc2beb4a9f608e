package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Joback's group contribution estimates for propane (two C_NR_1 and one C_NR_2 groups) and its
 * polarizabilities, checked against the values worked out by hand from the tables.
 */
public class PropertyEstimatorTest {

	private static float estimate(PropertyEstimator estimator, Context molecule) {
		estimator.setMolecule(molecule);
		return estimator.getValue();
	}

	@Test
	public void propaneByHand() throws Exception {
		Context propane = MoleculeIO.read("CCC", FileFormat2.SMILES);
		// Tb = 198 + 2(23.58) + 22.88 = 268.04; sum of alpha = 2(0.0141) + 0.0189 = 0.0471
		assertEquals(268.04f / (0.584f + 0.965f * 0.0471f - 0.0471f * 0.0471f), estimate(new CriticalTemperature(), propane), 0.05f);
		// (0.113 + 0.0032 * 3 atoms - 2(-0.0012))^-2 = 0.125^-2
		assertEquals(64.0f, estimate(new CriticalPressure(), propane), 0.01f);
		assertEquals(17.5f + 2 * 65 + 56, estimate(new CriticalVolume(), propane), 0.01f);
		assertEquals(68.29f + 2 * -76.45f - 20.64f, estimate(new EnthalpyOfFormation(), propane), 0.01f);
		assertEquals(44.097f, new MolecularWeight(propane).getValue(), 0.01f);
		// three sp3 carbons (CTE); Miller's average over 26 electrons: 4/26 (3 x 1.294)^2
		assertEquals(3 * 1.061f, estimate(new StaticPolarizability(), propane), 0.001f);
		assertEquals(4f / 26 * (3 * 1.294f) * (3 * 1.294f), estimate(new AveragePolarizability(), propane), 0.001f);
	}
}
