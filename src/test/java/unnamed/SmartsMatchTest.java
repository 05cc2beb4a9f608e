/*
 * Parses each SMARTS pattern with SmartsParser and counts its matches in a small molecule built by
 * Mols.of from atom symbols and {from, to, order} bond arrays, through a SmartsDiscardFilter over
 * that molecule.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmartsMatchTest {

	/**
	 * Builds a new filter and parses the pattern on every call, so no state carries from one
	 * assertion to the next.
	 */
	private static int count(String smarts, Molecule2 m) {
		return new SmartsDiscardFilter(m).countMatches(new SmartsParser().parse(smarts));
	}

	@Test
	public void groupContributionPatternsCountTheirGroups() {
		// propan-1-ol: one CH3 and one OH on an aliphatic carbon, no aromatic carbon
		Molecule2 propanol = Mols.of("C C C O", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1});
		assertEquals(1, count("[CH3X4R0]-[!#1]", propanol));
		// In C0-C1-C2-O3, atoms 1 and 2 each have two heavy neighbours, giving 2.
		assertEquals(2, count("[CH2X4R0](-[!#1])-[!#1]", propanol));
		assertEquals(1, count("[OHX2]-[C]", propanol));
		assertEquals(0, count("[OHX2]-[c]", propanol));
		assertEquals(0, count("[OX2R0](-[!#1])-[!#1]", propanol));
	}

	@Test
	public void aBondWithNoSymbolMatchesOnlyASingleOrAromaticBond() {
		Molecule2 propene = Mols.of("C C C", new int[] {0, 1, 2}, new int[] {1, 2, 1});
		// Propene is C0=C1-C2, so an unmarked bond matches only the single bond C1-C2, giving 1
		// rather than 2.
		assertEquals(1, count("CC", propene));
	}

	@Test
	public void aromaticAtomsRingsAndOrListsMatch() {
		Molecule2 pyridine = Mols.of("N C C C C C", new int[] {0, 1, 0}, new int[] {1, 2, 0}, new int[] {2, 3, 0},
				new int[] {3, 4, 0}, new int[] {4, 5, 0}, new int[] {5, 0, 0});
		assertEquals(1, count("c1ccncc1", pyridine));
		assertEquals(5, count("[cH]", pyridine));
		assertEquals(1, count("[nX2R](:[!#1]):[!#1]", pyridine));
		assertEquals(6, count("[c,n]", pyridine));
		assertEquals(6, count("a", pyridine));
		assertEquals(0, count("C", pyridine));
		// The recursive atom matches only the nitrogen, the pattern's first atom, so the count is
		// 1.
		assertEquals(1, count("[$(n1ccccc1)]", pyridine));
	}
}
