/*
 * Builds small molecules with Mols.of and puts every atom at the origin. It then runs
 * StructureDepictor.computeLayout and checks that each bond is within 5% of Constants.bondLength
 * and that no two atoms lie closer than half of it. Each bond is given as two atom indices and a
 * third number.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StructureDepictorTest {

	/** Toluene with every atom at the origin gets bonds of bond length and no two atoms together. */
	@Test
	public void layoutGivesBondLengthBondsAndSeparatesAtoms() {
		// Atoms 0 to 5 are bonded in a cycle, and atom 6 hangs off atom 0 as the methyl.
		assertLaidOut(Mols.of("C C C C C C C", new int[] {0, 1, 0}, new int[] {1, 2, 0}, new int[] {2, 3, 0},
				new int[] {3, 4, 0}, new int[] {4, 5, 0}, new int[] {5, 0, 0}, new int[] {0, 6, 1}));
	}

	/** The two rings of a spiro compound meet at their shared atom, both regular. */
	@Test
	public void spiroRingsAreLaidOutTogether() {
		// The same molecule is laid out five times, each time from all atoms at the origin, and
		// every run must pass.
		for (int i = 0; i < 5; i++) {
			assertLaidOut(Mols.of("C C C C C C C C C C", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1},
					new int[] {3, 4, 1}, new int[] {4, 0, 1}, new int[] {0, 5, 1}, new int[] {5, 6, 1}, new int[] {6, 7, 1},
					new int[] {7, 8, 1}, new int[] {8, 9, 1}, new int[] {9, 0, 1}));
		}
	}

	/** A spiro compound with a second ring on a side chain: that ring is laid out on its own. */
	@Test
	public void aRingBesideASpiroSystemIsLaidOutToo() {
		// Two five-membered rings share atom 0; atom 2 bonds to atom 9 of a separate six-membered
		// ring made of atoms 9 to 14.
		assertLaidOut(Mols.of("C C C C C C C C C C C C C C C", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1},
				new int[] {3, 4, 1}, new int[] {4, 0, 1}, new int[] {0, 5, 1}, new int[] {5, 6, 1}, new int[] {6, 7, 1},
				new int[] {7, 8, 1}, new int[] {8, 0, 1}, new int[] {2, 9, 1}, new int[] {9, 10, 1}, new int[] {10, 11, 1},
				new int[] {11, 12, 1}, new int[] {12, 13, 1}, new int[] {13, 14, 1}, new int[] {14, 9, 1}));
	}

	private static void assertLaidOut(Molecule2 m) {
		for (Atom4 a : m.getAtoms()) {
			// With every coordinate at zero, the layout cannot rely on earlier positions.
			a.getCoordinates().set(0, 0, 0);
		}
		new StructureDepictor(m).computeLayout();
		float length = Constants.bondLength.value;
		for (DrawableBond b : m.getBonds()) {
			assertEquals(length, b.getLength(), length * 0.05);
		}
		for (Atom4 a : m.getAtoms()) {
			for (Atom4 b : m.getAtoms()) {
				// Every pair of distinct atoms must lie more than half a bond length apart; an
				// atom compared with itself is passed by identity.
				assertTrue(a == b || a.getCoordinates().distance(b.getCoordinates()) > length * 0.5);
			}
		}
	}
}
