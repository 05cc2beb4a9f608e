package unnamed;

import java.util.ArrayList;

/**
 * Where pasted content enters the 3D scene: the molecules and shapes join the document state.
 */
public final class ToolPanel {
	private final Application2 app;

	public ToolPanel(final Application2 app) {
		this.app = app;
	}

	public final void display(final ArrayList molecules, final ArrayList shapes) {
		app.getDocumentState().getMolecules().addAll(molecules);
		app.getDocumentState().getShapes().addAll(shapes);
		app.refresh();
	}
}
