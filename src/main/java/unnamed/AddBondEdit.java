/*
 * Undoable command that adds or removes one bond together with its end atom in the current
 * document, while the start atom is left in place either way.
 */
package unnamed;

/**
 * Undo step for a bond added with a new end atom (a placed hydrogen): undo takes the bond and its
 * end atom out of the document, redo puts them back.
 */
public final class AddBondEdit extends Command {

	private final DrawableBond bond;

	public AddBondEdit(AppContext app, DrawableBond bond) {
		super(app);
		this.bond = bond;
	}

	@Override
	public void redo() {
		// The contains check lets redo run twice without adding the bond or its end atom a second
		// time.
		if (!app.getDocument().getBondList().contains(bond)) {
			app.getDocument().getAtomList().add(bond.getEndAtom());
			app.getDocument().getBondList().add(bond);
			bond.registerWithAtoms();
		}
	}

	@Override
	public void undo() {
		app.getDocument().getAtomList().remove(bond.getEndAtom());
		app.getDocument().getBondList().remove(bond);
		// Both atoms also drop the bond from their own lists, so neither keeps a bond that is no
		// longer in the document.
		bond.getStartAtom().getBonds().remove(bond);
		bond.getEndAtom().getBonds().remove(bond);
	}

	@Override
	public String getDescription() {
		return "Added a bond";
	}
}
