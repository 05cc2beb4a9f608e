/*
 * Builds small carbon graphs with Mols.of, from an atom list and bonds given as {from, to, order}.
 * Each test checks the molecule's ring set and how RingSystemPartition groups the rings into fused
 * systems. Naphthalene and the spiro compound both have two rings but partition differently, and
 * the cage checks the ring count against bonds minus atoms plus one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class RingPerceptionTest {

	/** Naphthalene: two six-membered rings sharing a bond form one fused system. */
	@Test
	public void naphthaleneIsOneFusedSystemOfTwoRings() {
		Molecule2 m = Mols.of("C C C C C C C C C C", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1},
				new int[] {3, 4, 1}, new int[] {4, 5, 1}, new int[] {5, 0, 1}, new int[] {4, 6, 1}, new int[] {6, 7, 1},
				new int[] {7, 8, 1}, new int[] {8, 9, 1}, new int[] {9, 5, 1});
		assertEquals(2, m.getRings().size());
		for (Object r : m.getRings()) {
			assertEquals(6, ((Ring) r).getAtoms().size());
		}
		// Atom 4 lies on the shared 4–5 bond, so it belongs to both rings.
		assertEquals(2, Mols.atom(m, 4).getRings().size());
		RingSystemPartition p = new RingSystemPartition(m);
		p.partition();
		assertEquals(1, p.getFusedSystems().size());
		assertEquals(2, ((ArrayList) p.getFusedSystems().get(0)).size());
	}

	/** Spiro[4.5]decane: rings meeting at one atom split into two parts at the spiro atom. */
	@Test
	public void spiroCompoundSplitsAtTheSpiroAtom() {
		Molecule2 m = Mols.of("C C C C C C C C C C", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1},
				new int[] {3, 4, 1}, new int[] {4, 0, 1}, new int[] {0, 5, 1}, new int[] {5, 6, 1}, new int[] {6, 7, 1},
				new int[] {7, 8, 1}, new int[] {8, 9, 1}, new int[] {9, 0, 1});
		assertEquals(2, m.getRings().size());
		RingSystemPartition p = new RingSystemPartition(m);
		p.partition();
		assertEquals(2, p.getFusedSystems().size());
		// The partition marks the shared atom 0 with a clean_spiro property.
		assertTrue(Mols.atom(m, 0).getProperties().containsKey("clean_spiro"));
	}

	/** Cubane-like cage: a bond count beyond a tree gives exactly that many independent rings. */
	@Test
	public void ringCountIsTheCycleRankOfTheGraph() {
		Molecule2 m = Mols.of("C C C C C C C C", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {2, 3, 1},
				new int[] {3, 0, 1}, new int[] {4, 5, 1}, new int[] {5, 6, 1}, new int[] {6, 7, 1}, new int[] {7, 4, 1},
				new int[] {0, 4, 1}, new int[] {1, 5, 1}, new int[] {2, 6, 1}, new int[] {3, 7, 1});
		// Twelve bonds on eight connected atoms give 12 − 8 + 1 = 5 independent rings, each of
		// four atoms, though the cage has six square faces.
		assertEquals(12 - 8 + 1, m.getRings().size());
		for (Object r : m.getRings()) {
			assertEquals(4, ((Ring) r).getAtoms().size());
		}
	}
}
