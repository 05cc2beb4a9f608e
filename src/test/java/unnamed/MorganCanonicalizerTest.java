package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class MorganCanonicalizerTest {

	/** The most connected atom ranks first whatever the input order, and ranks number all atoms. */
	@Test
	public void branchPointRanksFirstInAnyAtomOrder() {
		Molecule2 first = Mols.of("C C C C C", new int[] {0, 1, 1}, new int[] {1, 2, 1}, new int[] {1, 3, 1}, new int[] {3, 4, 1});
		Molecule2 second = Mols.of("C C C C C", new int[] {4, 3, 1}, new int[] {3, 2, 1}, new int[] {3, 1, 1}, new int[] {1, 0, 1});
		int[] a = new MorganCanonicalizer(first).getRanks();
		int[] b = new MorganCanonicalizer(second).getRanks();
		assertEquals(1, a[1]);
		assertEquals(2, a[3]);
		assertEquals(5, a[4]);
		int[] sorted = a.clone();
		Arrays.sort(sorted);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, sorted);
		// the same atoms get the same ranks in the other order (first's i is second's 4 - i); the
		// two equivalent methyls 0 and 2 only share ranks 3 and 4
		for (int i : new int[] {1, 3, 4}) {
			assertEquals(a[i], b[4 - i]);
		}
		assertEquals(7, a[0] + a[2]);
	}
}
