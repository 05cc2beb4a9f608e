package unnamed;

/**
 * Opens the annotations (title, author, comments, copyright) of the current 3D document.
 */
public final class AnnotationsAction extends MenuAction {

	public AnnotationsAction(Application2 app) {
		super(app, "Annotations...");
	}

	@Override
	public final void execute() {
		Annotations document = app.getDocumentManager().getCurrentDocument();
		if (document == null)
			return;
		AnnotationsDialog dialog = new AnnotationsDialog(app.getMainWindow(), document);
		dialog.pack();
		dialog.setVisible(true);
	}
}
