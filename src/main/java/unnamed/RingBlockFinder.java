/*
 * Partitions the molecule's rings into blocks, growing each block from the first unassigned ring
 * until no remaining ring shares an atom with it; no rings give an empty list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Groups the rings of a molecule into blocks: rings sharing an atom, directly or through other
 * rings, belong to one block (fused, bridged and spiro systems alike).
 */
public final class RingBlockFinder {
	private final Context molecule;

	public RingBlockFinder(Context molecule) {
		this.molecule = molecule;
	}

	public final ArrayList<ArrayList<Ring>> findBlocks() {
		ArrayList<ArrayList<Ring>> blocks = new ArrayList<ArrayList<Ring>>();
		ArrayList<Ring> left = new ArrayList<Ring>(this.molecule.getRings());
		while (!left.isEmpty()) {
			ArrayList<Ring> block = new ArrayList<Ring>();
			block.add(left.remove(0));
			// The block grows while it is looped over, so newly added rings are checked too, and j
			// runs backwards so removing left.get(j) skips no ring. Example: A shares an atom with
			// C and C with B; A's pass takes C and C's pass takes B, making one block.
			for (int i = 0; i < block.size(); i++)
				for (int j = left.size() - 1; j >= 0; j--)
					if (shareAtom(block.get(i), left.get(j)))
						block.add(left.remove(j));
			blocks.add(block);
		}
		return blocks;
	}

	private static boolean shareAtom(Ring a, Ring b) {
		// Atoms are compared through contains, that is by equals.
		for (Object atom : a.getAtoms())
			if (b.getAtoms().contains(atom))
				return true;
		return false;
	}
}
