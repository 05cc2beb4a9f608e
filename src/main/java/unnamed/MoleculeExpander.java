/*
 * Builds the expanded form on molecule.copy(), clears the labels that may not stay, and refreshes
 * the copy once at the end.
 */
package unnamed;

/**
 * Makes the form of a drawn molecule that naming works on: a copy in which no atom shows a label
 * other than its element, each labelled atom standing for its element with its hydrogens.
 */
public final class MoleculeExpander {
	/**
	 * @param molecule a molecule whose atoms are all elements (see Molecule2.canExpand)
	 * @param keepLabels whether labels that name an element stay shown
	 */
	public final Molecule2 expand(Molecule2 molecule, boolean keepLabels) {
		Molecule2 copy = molecule.copy();
		for (Object o : copy.getAtoms()) {
			Atom4 atom = (Atom4) o;
			// A label is cleared when keepLabels is false, or when the label is not a key of
			// ElementMap.elements; with keepLabels true, only labels found in that map survive.
			if (atom.getLabel() != null && (!keepLabels || !ElementMap.elements.containsKey(atom.getLabel())))
				atom.setLabelText(null);
		}
		// update runs once, after all labels have been changed.
		copy.update();
		return copy;
	}
}
