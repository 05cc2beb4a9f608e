/*
 * An undo step that turns itself over: each call moves every listed molecule into the document if
 * it is absent, or out of it with its atoms and bonds if it is present. redo only calls undo,
 * because toggling twice restores the starting state.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Undo step that puts molecules into the drawing or takes them out with their atoms and bonds:
 * RingTemplateTool2 applies it with a first undo, and each undo and redo turns it over.
 */
public final class MoleculeEdit extends Command {

	private final ArrayList<Molecule2> molecules;

	public MoleculeEdit(AppContext app, ArrayList<Molecule2> molecules) {
		super(app);
		// Copied, so later changes to the caller's list do not change which molecules this step
		// toggles.
		this.molecules = new ArrayList<>(molecules);
	}

	public void setDescription(String description) {
		setName(description);
	}

	@Override
	public void redo() {
		undo();
	}

	@Override
	public void undo() {
		Scene document = app.getDocument();
		for (Molecule2 molecule : molecules) {
			// The choice is made per molecule, so a list that mixes present and absent molecules
			// has each one's state swapped.
			if (!document.getMolecules().contains(molecule)) {
				document.add(molecule);
			} else {
				document.getMolecules().remove(molecule);
				document.getAtoms().removeAll(molecule.getAtoms());
				document.getBonds().removeAll(molecule.getBonds());
			}
		}
		// Marks the history dirty after every toggle, even when the list is empty.
		document.getHistory().markDirty();
	}
}
