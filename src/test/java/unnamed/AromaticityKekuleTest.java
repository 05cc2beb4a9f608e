package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AromaticityKekuleTest {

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
			assertEquals(1, doubleBonds(a));
		}
	}

	@Test
	public void pyrroleIsAromaticAndItsNitrogenKeepsSingleBonds() {
		Molecule2 m = ring("N C C C C");
		assertEquals(Aromaticity.AROMATIC, ((Ring) m.getRings().get(0)).getAromaticity());
		new KekuleStructureAssigner(m).assignKekule();
		assertEquals(2, Mols.count(m, BondOrder.DOUBLE));
		assertEquals(0, doubleBonds(Mols.atom(m, 0)));
		m.refresh();
		assertEquals(Aromaticity.AROMATIC, ((Ring) m.getRings().get(0)).getAromaticity());
		assertEquals(1, Mols.atom(m, 0).getImplicitHydrogenCount());
	}

	@Test
	public void cyclobutadieneIsAntiaromatic() {
		Molecule2 m = Mols.of("C C C C", new int[] {0, 1, 2}, new int[] {1, 2, 1}, new int[] {2, 3, 2}, new int[] {3, 0, 1});
		assertEquals(Aromaticity.ANTIAROMATIC, ((Ring) m.getRings().get(0)).getAromaticity());
	}
}
