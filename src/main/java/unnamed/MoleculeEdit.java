package unnamed;

import java.util.ArrayList;

/**
 * Undo step that takes molecules out of the drawing: redo removes them with their atoms and
 * bonds, undo puts them back.
 */
public final class MoleculeEdit extends Command {

	private final ArrayList<Molecule2> molecules;

	public MoleculeEdit(AppContext app, ArrayList<Molecule2> molecules) {
		super(app);
		this.molecules = new ArrayList<>(molecules);
	}

	public void setDescription(String description) {
		setName(description);
	}

	@Override
	public void redo() {
		Scene document = app.getDocument();
		for (Molecule2 molecule : molecules) {
			document.getMolecules().remove(molecule);
			document.getAtoms().removeAll(molecule.getAtoms());
			document.getBonds().removeAll(molecule.getBonds());
		}
		document.getHistory().markDirty();
	}

	@Override
	public void undo() {
		Scene document = app.getDocument();
		for (Molecule2 molecule : molecules) {
			if (!document.getMolecules().contains(molecule)) {
				document.add(molecule);
			}
		}
	}
}
