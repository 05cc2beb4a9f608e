package unnamed;

import java.util.ArrayList;

/**
 * Undoable load of a file into the 3D scene. It records the scene's molecules and shapes, and the
 * atom and bond lists that a save writes, when it is built, so it must be built after the file's
 * content is in the scene.
 */
final class LoadFileAction extends Command {
	private final ArrayList molecules;
	private final ArrayList shapes;
	private final ArrayList atoms;
	private final ArrayList bonds;
	private final String fileName;

	LoadFileAction(Application2 app, String fileName) {
		super(app);
		this.fileName = fileName;
		molecules = new ArrayList(app.getDocumentState().getMolecules());
		shapes = new ArrayList(app.getDocumentState().getShapes());
		atoms = new ArrayList(app.getDocumentState().getAtoms());
		bonds = new ArrayList(app.getDocumentState().getBonds());
	}

	@Override
	public final void redo() {
		application.getDocumentState().getMolecules().addAll(molecules);
		application.getDocumentState().getShapes().addAll(shapes);
		application.getDocumentState().getAtoms().addAll(atoms);
		application.getDocumentState().getBonds().addAll(bonds);
	}

	@Override
	public final void undo() {
		application.getDocumentState().getMolecules().removeAll(molecules);
		application.getDocumentState().getShapes().removeAll(shapes);
		application.getDocumentState().getAtoms().removeAll(atoms);
		application.getDocumentState().getBonds().removeAll(bonds);
	}

	@Override
	public final String getDescription() {
		return "Loaded " + fileName;
	}
}
