/*
 * An undo entry for the 3D viewer that changes nothing on undo or redo, named after its
 * SceneEvent.
 */
package unnamed;

/**
 * Bottom entry of the 3D viewer's undo history: the scene as it was when it was made. There is
 * nothing before it to go back to, so undo and redo leave the scene as it is.
 */
public final class SceneSwitchCommand extends Command
{
	private final SceneEvent event;

	public SceneSwitchCommand(final Application2 app, final SceneEvent event)
	{
		super(app);
		this.event = event;
	}

	@Override
	public final void redo()
	{
	}

	@Override
	public final void undo()
	{
	}

	@Override
	public final String getDescription()
	{
		// NEW_SCENE reads as "New Scene"; any other value would show its enum name.
		return this.event == SceneEvent.NEW_SCENE ? "New Scene" : this.event.toString();
	}
}
