/*
 * Partitions the atom list with a union-find over the bonds. It then creates one MutableIC3Options
 * per root and files each atom and bond under its root's entry. Without perceive there are no
 * bonds, so every atom becomes its own molecule.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Groups 3D atoms into molecules: with perceive set it first bonds them by distance
 * (BondPerceiver); each connected set of atoms then becomes one molecule, kept as the
 * MutableIC3Options that hold its atoms and bonds (the 3D document's molecule entries).
 */
public final class BondDetector {
	private final ArrayList molecules = new ArrayList();

	public BondDetector(ArrayList atoms, boolean perceive) {
		ArrayList bonds = perceive ? new BondPerceiver().perceive(atoms) : new ArrayList();
		int[] group = new int[atoms.size()];
		for (int i = 0; i < group.length; i++)
			group[i] = i;
		for (Object o : bonds) {
			Bond2 b = (Bond2) o;
			// Atoms are located with indexOf, a linear equality search for each bond; an atom
			// missing from the list gives -1 and throws.
			int x = find(group, atoms.indexOf(b.getStart())), y = find(group, atoms.indexOf(b.getEnd()));
			group[x] = y;
		}
		MutableIC3Options[] byRoot = new MutableIC3Options[atoms.size()];
		for (int i = 0; i < atoms.size(); i++) {
			int root = find(group, i);
			if (byRoot[root] == null) {
				byRoot[root] = new MutableIC3Options();
				molecules.add(byRoot[root]);
			}
			byRoot[root].getAtoms().add(atoms.get(i));
		}
		for (Object o : bonds)
			byRoot[find(group, atoms.indexOf(((Bond2) o).getStart()))].getBonds().add(o);
	}

	private static int find(int[] group, int i) {
		// Path halving: each step points i at its grandparent, shortening later searches. Example:
		// for group {1,2,2}, find(0) sets group[0] to 2 and returns 2.
		while (group[i] != i)
			i = group[i] = group[group[i]];
		return i;
	}

	public ArrayList getMolecules() {
		return molecules;
	}
}
