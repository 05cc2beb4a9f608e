/*
 * Counts a molecule's electrons: for each atom, the atomic number plus its implicit hydrogens
 * minus its charge.
 */
package unnamed;

/**
 * The electron count of a molecule, hydrogens included, by which Miller's additive
 * polarizability is corrected: alpha = 4/N (sum of tau)^2.
 */
public final class MolarCorrection {
	public final float calculate(Context context) {
		float electrons = 0;
		for (Object o : context.getAtoms()) {
			Atom3 atom = (Atom3) o;
			Element2 element = (Element2) ElementMap.bySymbol.get(atom.getName());
			if (element != null)
				electrons += element.getAtomicNumber();
			// For example, a neutral carbon with three implicit hydrogens adds 6 + 3 − 0 = 9. An
			// atom whose name is not a known element adds only its hydrogens minus its charge.
			electrons += atom.getImplicitHydrogenCount() - atom.getCharge();
		}
		return electrons;
	}
}
