/*
 * Undoable swap of one atom for another in a bond. Redo puts the new atom in the bond and drops
 * the old one. When the two atoms sit in different molecules, it also merges the old molecule's
 * bonds into the new one and removes the old molecule. Undo reverses this using the molecule and
 * bond list that redo saved.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReplaceAtomCommand
	extends Command
{
	private final DrawableBond bond;
	private final Atom4 oldAtom;
	private final Atom4 newAtom;
	private Molecule2 removedMolecule;
	private ArrayList copiedBonds;


	public ReplaceAtomCommand(AppContext context,
							  DrawableBond bond,
							  Atom4 oldAtom,
							  Atom4 newAtom) {
		super(context);

		this.oldAtom = oldAtom;
		this.newAtom = newAtom;
		this.bond = bond;
	}


	@Override
	public final void redo() {
		// A null bond or atom makes both redo and undo do nothing.
		if (bond != null && oldAtom != null && newAtom != null) {
			bond.replaceAtom(oldAtom, newAtom, true);

			// remove old
			Command.getContext().getAtoms().remove(oldAtom);

			// transfer molecule
			if (oldAtom.getMolecule() != null && newAtom.getMolecule() != null
				&& !oldAtom.getMolecule().getAtoms().contains(newAtom)) {
				// The molecule and a copy of its bonds are kept so undo can restore it and take
				// back exactly these bonds.
				removedMolecule = (Molecule2)oldAtom.getMolecule();
				copiedBonds = new ArrayList(oldAtom.getMolecule().getBonds());
				Command.getContext().getMolecules().remove(oldAtom.getMolecule());
				newAtom.getMolecule().getBonds()
					.addAll(copiedBonds);

				for (Iterator i = newAtom.getMolecule().getBonds().iterator(); i.hasNext();) {
					Bond2 element = (Bond2)i.next();
					element.update();
				}
			}

			if (newAtom.getMolecule() != null) {
				newAtom.getMolecule().getAtoms().remove(oldAtom);
			}
		}
	}


	@Override
	public final String getDescription() {
		return "Replaced atom in bond";
	}


	@Override
	public final void undo() {
		if (bond != null && oldAtom != null && newAtom != null) {
			// restore the molecule that redo removed and drop its copied bonds
			if (removedMolecule != null) {
				if (newAtom.getMolecule() != null) {
					for (Iterator k = copiedBonds.iterator(); k.hasNext();) {
						newAtom.getMolecule().getBonds().remove(k.next());
					}
				}
				Command.getContext().getMolecules().add(removedMolecule);
				removedMolecule = null;
				copiedBonds = null;
			}

			// re-add old
			if (newAtom.getMolecule() != null
				&& !newAtom.getMolecule().getAtoms().contains(oldAtom)) {
				newAtom.getMolecule().getAtoms().add(oldAtom);
			}

			bond.replaceAtom(newAtom, oldAtom, true);

			if (!Command.getContext().getAtoms().contains(oldAtom)) {
				Command.getContext().getAtoms().add(oldAtom);
			}

			// replace groups by their children
			for (int i = Command.getContext().getMolecules().size() - 1; i >= 0; i--) {
				// The loop runs from the end, so removing index i shifts no entry still to visit.
				// Children are appended past i and are not checked in this pass.
				Molecule2 m = (Molecule2)Command.getContext().getMolecules().get(i);
				if (m.isGroup()) {
					Command.getContext().getMolecules().remove(i);
					Command.getContext().getMolecules().addAll(m.getChildren());
				}

				// re-add any atoms with no molecule
				for (Iterator j = m.getAtoms().iterator(); j.hasNext();) {
					Atom4 atom = (Atom4)j.next();
					if (atom.getMolecule() == null) {
						// Atoms of this molecule that have no molecule get it back as their
						// container.
						atom.setContainer(m);
					}
				}
			}
		}
	}
}
