/*
 * Builds a square 0/1 matrix indexed in the order of the fragment's atom list, so row and column i
 * both belong to atom i.
 */
package unnamed;

import java.util.ArrayList;

/**
 * How the Morgan connectivity matrix of a fragment is built: the adjacency matrix of its atoms,
 * with ones on the diagonal as well when selfWeight is set (each atom then keeps its own value in
 * the sum of its neighbours').
 */
public final class CanonOptions {
	private final boolean selfWeight;

	public CanonOptions(boolean selfWeight) {
		this.selfWeight = selfWeight;
	}

	public Matrix buildMatrix(Context fragment) {
		ArrayList atoms = fragment.getAtoms();
		Matrix m = new Matrix(atoms.size(), atoms.size());
		for (int i = 0; i < atoms.size(); i++) {
			Atom3 atom = (Atom3) atoms.get(i);
			if (selfWeight)
				m.set(i, i, 1);
			for (Object o : atom.getBonds()) {
				// Bonds that lead to atoms outside the fragment give index -1 and are skipped, so
				// only bonds within the fragment set entries.
				int j = atoms.indexOf(((Bond2) o).getOther(atom));
				if (j >= 0)
					m.set(i, j, 1);
			}
		}
		return m;
	}
}
