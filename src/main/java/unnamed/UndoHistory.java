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


	@Override
	protected final Command createState() {
		return new SceneSwitchCommand(app, SceneEvent.NEW_SCENE);
	}
}
