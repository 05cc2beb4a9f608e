/*
 * Undoable removal of one Atom4 together with the bonds it had when the edit was built; redo and
 * undo work on the document's atom and bond lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Undo step for an atom removed with its bonds: redo takes them out of the document, undo puts
 * them back.
 */
public final class RemoveAtomEdit extends Command {

	private final Atom4 atom;
	private final ArrayList bonds;

	public RemoveAtomEdit(AppContext app, Atom4 atom) {
		super(app);
		this.atom = atom;
		// The bond list is copied now, so redo and undo handle the same bonds even after the
		// atom's own list changes.
		this.bonds = new ArrayList(atom.getBonds());
	}

	@Override
	public void redo() {
		app.getDocument().getAtomList().remove(atom);
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			Bond2 bond = (Bond2) it.next();
			app.getDocument().getBondList().remove(bond);
			// The bond leaves the neighbour's list; the removed atom's own list is left as it was.
			bond.getOtherAtom(atom).getBonds().remove(bond);
		}
	}

	@Override
	public void undo() {
		// The contains checks let a repeated undo add nothing twice.
		if (!app.getDocument().getAtomList().contains(atom)) {
			app.getDocument().getAtomList().add(atom);
		}
		for (Iterator it = bonds.iterator(); it.hasNext();) {
			// Each stored bond must be a DrawableBond here, just as redo needs it to be a Bond2.
			DrawableBond bond = (DrawableBond) it.next();
			if (!app.getDocument().getBondList().contains(bond)) {
				app.getDocument().getBondList().add(bond);
				bond.registerWithAtoms();
			}
		}
	}

	@Override
	public String getDescription() {
		return "Removed an atom";
	}
}
