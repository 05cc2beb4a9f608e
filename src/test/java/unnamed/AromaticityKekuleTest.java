/*
 * Checks ring aromaticity on rings built with Mols.of, the Kekule assignment for benzene, and that
 * SMILES pasted through the editor keeps the NH hydrogen of pyrrole and indole.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AromaticityKekuleTest {

	/**
	 * Bond i joins atom i to (i + 1) mod n, so the last bond closes the ring; the third entry, 0
	 * here, sits in the slot that holds 1 or 2 in the cyclobutadiene test.
	 */
	private static Molecule2 ring(String symbols) {
		int n = symbols.split(" ").length;
		int[][] bonds = new int[n][];
		for (int i = 0; i < n; i++) {
			bonds[i] = new int[] {i, (i + 1) % n, 0};
		}
		return Mols.of(symbols, bonds);
	}

	private static int doubleBonds(Atom3 atom) {
		int n = 0;
		for (Object b : atom.getBonds()) {
			n += ((Bond2) b).getOrder() == BondOrder.DOUBLE ? 1 : 0;
		}
		return n;
	}

	@Test
	public void benzeneIsAromaticAndGetsThreeAlternatingDoubleBonds() {
		Molecule2 m = ring("C C C C C C");
		assertEquals(Aromaticity.AROMATIC, ((Ring) m.getRings().get(0)).getAromaticity());
		new KekuleStructureAssigner(m).assignKekule();
		assertEquals(3, Mols.count(m, BondOrder.DOUBLE));
		for (Atom4 a : m.getAtoms()) {
			// Each of the six ring atoms must carry exactly one of the three double bonds, which
			// only an alternating pattern gives.
			assertEquals(1, doubleBonds(a));
		}
	}

	/**
	 * Pasted as SMILES, pyrrole and indole keep the hydrogen on their [nH]: the nitrogen gets
	 * single bonds and the double bonds go to the carbons (C4H5N, C8H7N).
	 */
	@Test
	public void pastedPyrroleAndIndoleKeepTheirNH() throws Exception {
		// Pyrrole: two double bonds and five implicit hydrogens in all.
		assertNH(PropertyEstimatorTest.paste("c1cc[nH]c1"), 2, 5);
		// the Properties window counts the hydrogen of the NH once
		assertEquals(67.09f, PropertyEstimatorTest.value(PropertyEstimatorTest.properties(), "Molecular Weight"), 0.006f);
		assertNH(PropertyEstimatorTest.paste("c1ccc2[nH]ccc2c1"), 4, 7);
		// C8H7N: 8 × 12.011 + 7 × 1.008 + 14.007 = 117.151, within the 0.006 tolerance; pyrrole's
		// C4H5N likewise gives 67.091.
		assertEquals(117.15f, PropertyEstimatorTest.value(PropertyEstimatorTest.properties(), "Molecular Weight"), 0.006f);
	}

	private static void assertNH(Molecule2 m, int doubleBonds, int hydrogens) {
		assertEquals(doubleBonds, Mols.count(m, BondOrder.DOUBLE));
		int h = 0;
		for (Atom4 a : m.getAtoms()) {
			h += a.getImplicitHydrogenCount();
			if (a.getSymbol().equals("N")) {
				// The nitrogen must have no double bond and exactly one implicit hydrogen.
				assertEquals(0, doubleBonds(a));
				assertEquals(1, a.getImplicitHydrogenCount());
			}
		}
		assertEquals(hydrogens, h);
	}

	@Test
	public void cyclobutadieneIsAntiaromatic() {
		// Four carbons with alternating single and double bonds hold 4 pi electrons, which must be
		// classed ANTIAROMATIC.
		Molecule2 m = Mols.of("C C C C", new int[] {0, 1, 2}, new int[] {1, 2, 1}, new int[] {2, 3, 2}, new int[] {3, 0, 1});
		assertEquals(Aromaticity.ANTIAROMATIC, ((Ring) m.getRings().get(0)).getAromaticity());
	}
}
