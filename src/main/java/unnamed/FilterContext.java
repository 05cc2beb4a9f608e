/*
 * createFilter stamps each atom's id as COPY_ID on the molecule itself before copying it, so the
 * copy's atoms already carry it, and then stores the strict flag as the copy's STRICT property.
 */
package unnamed;

/**
 * Prepares a structure read from a file for searching. The atoms of the structure and of the copy
 * that is searched carry the same COPY_ID property, so a match found in the copy points back to
 * the structure's own atoms. A strict search also compares the atoms' charges.
 */
final class FilterContext {

	private boolean strict;

	final void setStrict(boolean strict) {
		this.strict = strict;
	}

	final Context createFilter(Molecule2 molecule) {
		for (Atom4 a : molecule.getAtoms())
			a.getProperties().put("COPY_ID", Integer.toString(a.getId()));
		Context copy = molecule.copy();
		copy.getProperties().put("STRICT", strict);
		return copy;
	}
}
