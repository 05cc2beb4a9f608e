/*
 * Labels the load in the history as "Open " plus the name given, e.g. "Open caffeine.mol".
 */
package unnamed;

/**
 * The undo history's entry for a file loaded into the 3D viewer; a load is not undone.
 */
public final class FileLoadedAction extends Command {
	private final String name;

	public FileLoadedAction(final Application2 application, final String name) {
		super(application);
		this.name = name;
	}

	@Override
	public final String getPresentationName() {
		return "Open " + name;
	}
}
