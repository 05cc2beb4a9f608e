/*
 * Builds small Molecule2 instances for tests from a space-separated symbol list and bond triples.
 * Atoms are placed evenly on a circle of radius 30 in the z = 0 plane. The helpers read one atom
 * or count the bonds of one order.
 */
package unnamed;

import javax.vecmath.Point3f;

/** Builds small test molecules: atoms on a circle, bonds as {first, second, order} (0 resonance). */
final class Mols {

	private Mols() {
	}

	static Molecule2 of(String symbols, int[]... bonds) {
		String[] names = symbols.split(" ");
		Molecule2 m = new Molecule2();
		Atom4[] atoms = new Atom4[names.length];
		for (int i = 0; i < names.length; i++) {
			// Atom i sits at angle 2πi/n: for three atoms that is 0°, 120° and 240°, that is
			// (30,0), (-15,25.98) and (-15,-25.98).
			double a = 2 * Math.PI * i / names.length;
			atoms[i] = new Atom4(names[i], new Point3f(30 * (float) Math.cos(a), 30 * (float) Math.sin(a), 0));
			m.addAtom(atoms[i]);
		}
		// The third value of a triple indexes this array, so 0 is resonance and 1 to 3 are single
		// to triple; any other value, or an atom index outside the symbols, throws
		// ArrayIndexOutOfBoundsException.
		BondOrder[] orders = {BondOrder.RESONANCE, BondOrder.SINGLE, BondOrder.DOUBLE, BondOrder.TRIPLE};
		for (int[] b : bonds) {
			m.addBond(new DrawableBond(atoms[b[0]], atoms[b[1]], orders[b[2]]));
		}
		m.refresh();
		return m;
	}

	static Atom4 atom(Molecule2 m, int i) {
		return m.getAtoms().get(i);
	}

	static int count(Molecule2 m, BondOrder order) {
		int n = 0;
		for (DrawableBond b : m.getBonds()) {
			if (b.getOrder() == order) {
				n++;
			}
		}
		return n;
	}
}
