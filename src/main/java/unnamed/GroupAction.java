/*
 * An undoable command that adds the given objects to four lists of the document state and removes
 * them again.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Adds atoms and bonds to the 3D scene, into the lists that are drawn, with the molecules that hold
 * them and the shapes read beside them (unit cells), as a CIF load fills them; undo takes them out
 * again.
 */
public final class GroupAction extends Command {
	private final ArrayList atoms;
	private final ArrayList bonds;
	private final ArrayList molecules;
	private final ArrayList shapes;

	public GroupAction(final Application2 application, final ArrayList atoms, final ArrayList bonds, final ArrayList molecules,
			final ArrayList shapes) {
		super(application);
		// The lists are copied, so later changes to the caller's lists do not change what redo
		// adds or what undo removes.
		this.atoms = new ArrayList(atoms);
		this.bonds = new ArrayList(bonds);
		this.molecules = new ArrayList(molecules);
		this.shapes = new ArrayList(shapes);
	}

	@Override
	public final void redo() {
		// Each argument list goes into the document list it is paired with here, and undo uses the
		// same pairing, so undo removes what redo added.
		application.getDocumentState().getMolecules().addAll(atoms);
		application.getDocumentState().getShapes().addAll(bonds);
		application.getDocumentState().getAtoms().addAll(molecules);
		application.getDocumentState().getBonds().addAll(shapes);
	}

	@Override
	public final void undo() {
		// removeAll drops every element equal to one that was added, including equal elements that
		// were already there before.
		application.getDocumentState().getMolecules().removeAll(atoms);
		application.getDocumentState().getShapes().removeAll(bonds);
		application.getDocumentState().getAtoms().removeAll(molecules);
		application.getDocumentState().getBonds().removeAll(shapes);
	}
}
