/*
 * Adds a batch of 3D molecules and extra bonds to the document state and takes them away again on
 * undo. Both argument lists are copied at construction. redo spreads each option over three lists:
 * its atoms to the molecules, its bonds to the shapes and the option itself to the atoms. undo
 * removes those same objects and then the extra bonds.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds 3D molecules to the document of the 3D view, undoably. Each molecule comes as its
 * MutableIC3Options: as when a document is read, the options go to the document's atom list, their
 * atoms to its molecule list and their bonds to its shape list; the extra bonds go to its bonds.
 */
public final class MoleculeCommand extends Command {
	private final Application2 app3d;
	private final ArrayList options = new ArrayList();
	private final ArrayList bonds = new ArrayList();

	public MoleculeCommand(Application2 app, ArrayList options, ArrayList bonds) {
		super(app);
		this.app3d = app;
		this.options.addAll(options);
		this.bonds.addAll(bonds);
	}

	@Override
	public final void redo() {
		ProjectState state = app3d.getDocumentState();
		for (Object o : options) {
			// Every entry must be a MutableIC3Options; any other type throws ClassCastException
			// here, after the earlier entries have already been added.
			MutableIC3Options option = (MutableIC3Options) o;
			state.getMolecules().addAll(option.getAtoms());
			state.getShapes().addAll(option.getBonds());
			state.getAtoms().add(option);
		}
		state.getBonds().addAll(bonds);
	}

	@Override
	public final void undo() {
		ProjectState state = app3d.getDocumentState();
		for (Object o : options) {
			MutableIC3Options option = (MutableIC3Options) o;
			// The option's atoms and bonds are read again at undo time, so what is removed is what
			// the option holds now, not a copy taken at redo.
			state.getMolecules().removeAll(option.getAtoms());
			state.getShapes().removeAll(option.getBonds());
			state.getAtoms().remove(option);
		}
		state.getBonds().removeAll(bonds);
	}

	@Override
	public final String getDescription() {
		return "Add Molecules";
	}
}
