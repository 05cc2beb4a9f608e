package unnamed;

import java.util.ArrayList;

/**
 * Adds atoms and bonds to the 3D scene; undo takes them out again.
 */
public final class GroupAction extends Command {
	private final ArrayList atoms;
	private final ArrayList bonds;

	public GroupAction(final Application2 application, final ArrayList atoms, final ArrayList bonds) {
		super(application);
		this.atoms = new ArrayList(atoms);
		this.bonds = new ArrayList(bonds);
	}

	@Override
	public final void redo() {
		application.getDocumentState().getAtoms().addAll(atoms);
		application.getDocumentState().getBonds().addAll(bonds);
	}

	@Override
	public final void undo() {
		application.getDocumentState().getAtoms().removeAll(atoms);
		application.getDocumentState().getBonds().removeAll(bonds);
	}
}
