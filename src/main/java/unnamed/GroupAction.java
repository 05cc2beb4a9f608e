package unnamed;

import java.util.ArrayList;

/**
 * Adds atoms and bonds to the 3D scene, into the lists that are drawn (as a CIF load fills them);
 * undo takes them out again.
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
		application.getDocumentState().getMolecules().addAll(atoms);
		application.getDocumentState().getShapes().addAll(bonds);
	}

	@Override
	public final void undo() {
		application.getDocumentState().getMolecules().removeAll(atoms);
		application.getDocumentState().getShapes().removeAll(bonds);
	}
}
