package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HydrogenTest {

	@Test
	public void implicitHydrogensFollowValenceChargeAndBonds() {
		Molecule2 m = Mols.of("C C O N", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {0, 3, 3});
		assertEquals(0, Mols.atom(m, 0).getImplicitHydrogenCount());
		assertEquals(2, Mols.atom(m, 1).getImplicitHydrogenCount());
		assertEquals(1, Mols.atom(m, 2).getImplicitHydrogenCount());
		assertEquals(0, Mols.atom(m, 3).getImplicitHydrogenCount());
		Mols.atom(m, 2).setCharge(-1);
		assertEquals(0, Mols.atom(m, 2).getImplicitHydrogenCount());
		Mols.atom(m, 1).setFixedValence(1);
		assertEquals(1, Mols.atom(m, 1).getImplicitHydrogenCount());
	}

	/** Placing hydrogens on methanol adds four H atoms bonded to their atoms, at bond distance. */
	@Test
	public void placerAddsExplicitHydrogensAtBondLength() {
		Molecule2 m = Mols.of("C O", new int[] {0, 1, 1});
		HydrogenPlacer placer = new HydrogenPlacer(m);
		placer.addHydrogens();
		assertEquals(4, placer.getAddedAtoms().size());
		assertEquals(5, m.getBonds().size());
		assertEquals(0, Mols.atom(m, 0).getImplicitHydrogenCount());
		assertEquals(3, Mols.atom(m, 0).getExplicitHydrogenCount());
		assertEquals(1, Mols.atom(m, 1).getExplicitHydrogenCount());
		for (Object h : placer.getAddedAtoms()) {
			Atom3 hydrogen = (Atom3) h;
			Atom3 parent = ((Bond2) hydrogen.getBonds().iterator().next()).getOtherAtom(hydrogen);
			assertEquals(Constants.BOND_LENGTH.value, hydrogen.getCoordinates().distance(parent.getCoordinates()), 1e-3);
		}
	}
}
