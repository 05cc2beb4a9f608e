/*
 * Builds an n-by-n Matrix over molecule.getAtoms() in list order: it seeds zero self distances and
 * the direct bonds, then relaxes the distances through every atom in turn.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Topological distance matrix of a molecule: entry (i, j) is the number of bonds on the shortest
 * path between atoms i and j (Floyd-Warshall); atoms in different fragments are n bonds apart.
 */
public final class DistanceMatrixBuilder {
	private final Molecule2 molecule;

	public DistanceMatrixBuilder(Molecule2 molecule) {
		this.molecule = molecule;
	}

	public Matrix build() {
		ArrayList atoms = molecule.getAtoms();
		int n = atoms.size();
		Matrix d = new Matrix(n, n);
		// n stands for no path: a real path has at most n-1 bonds, and any sum through an n entry
		// exceeds n, so pairs that are never reached keep n.
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				d.set(i, j, i == j ? 0 : n);
		for (int i = 0; i < n; i++) {
			Atom3 atom = (Atom3) atoms.get(i);
			for (Object o : atom.getBonds()) {
				// A bond to an atom that is not in the list gives -1 and is skipped.
				int j = atoms.indexOf(((Bond2) o).getOther(atom));
				if (j >= 0 && j != i)
					d.set(i, j, 1);
			}
		}
		// Example: in a chain A-B-C, the pass with k = B sets the distance from A to C to 1 + 1 =
		// 2.
		for (int k = 0; k < n; k++)
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++)
					if (d.get(i, k) + d.get(k, j) < d.get(i, j))
						d.set(i, j, d.get(i, k) + d.get(k, j));
		return d;
	}
}
