package unnamed;

public final class UndoHistory
	extends UndoManager2
{
	private final Application2 app;


	public UndoHistory(Application2 app) {
		super(app);

		this.app = app;

		// Seeds the undo stack with a new-scene state, so the history starts with one entry.
		undoStack.push(createState());
	}


	/**
	 * An edit marks the document on screen unsaved.
	 */
	@Override
	public final void push(Command state, boolean reset) {
		super.push(state, reset);
		app.getDocumentManager().getCurrentDocument().setSaved(false);
	}


	/**
	 * An undo or a redo is an edit too.
	 */
	@Override
	protected final void notifyChanged() {
		app.getDocumentManager().getCurrentDocument().setSaved(false);
		super.notifyChanged();
	}


	@Override
	protected final Command createState() {
		return new SceneSwitchCommand(app, SceneEvent.NEW_SCENE);
	}
}
