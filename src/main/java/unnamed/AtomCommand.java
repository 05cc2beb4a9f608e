package unnamed;

import java.awt.Font;

/**
 * Undo step that gives an atom a query annotation, or takes it away with null. It swaps the held
 * query with the atom's, so doing and undoing are the same swap: the first one, by execute or by
 * undo (as the query removal calls it), applies the query.
 */
public final class AtomCommand extends Command
{
	/** Font of query labels. */
	public static final Font font = new Font("SansSerif", Font.PLAIN, 10);

	private final Atom4 atom;
	/** The query that the next swap gives the atom. */
	private Annotation query;
	private final boolean removing;

	public AtomCommand(final AppContext app, final Atom4 atom, final Annotation query)
	{
		super(app);
		this.atom = atom;
		this.query = query;
		this.removing = query == null;
	}

	@Override
	public final void redo()
	{
		final Annotation held = this.atom.getQuery();
		this.atom.setQuery(this.query);
		this.query = held;
	}

	@Override
	public final void undo()
	{
		this.redo();
	}

	@Override
	public final String getDescription()
	{
		return this.removing ? "Removed atom query" : "Set atom query";
	}
}
