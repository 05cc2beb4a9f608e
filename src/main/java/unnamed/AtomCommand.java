package unnamed;

import java.awt.Font;

/**
 * Undo step that gives an atom a query annotation, or takes it away with null. Built before the
 * change is applied by execute.
 */
public final class AtomCommand extends Command
{
	/** Font of query labels. */
	public static final Font font = new Font("SansSerif", Font.PLAIN, 10);

	private final Atom4 atom;
	private final Annotation oldQuery;
	private final Annotation newQuery;

	public AtomCommand(final AppContext app, final Atom4 atom, final Annotation query)
	{
		super(app);
		this.atom = atom;
		this.oldQuery = atom.getQuery();
		this.newQuery = query;
	}

	@Override
	public final void redo()
	{
		this.atom.setQuery(this.newQuery);
	}

	@Override
	public final void undo()
	{
		this.atom.setQuery(this.oldQuery);
	}

	@Override
	public final String getDescription()
	{
		return this.newQuery == null ? "Removed atom query" : "Set atom query";
	}
}
