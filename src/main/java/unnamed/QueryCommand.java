/*
 * Swaps a query onto a target, and both redo and undo perform the same exchange.
 */
package unnamed;

/**
 * Undo step that gives an atom or a bond a query annotation, or takes it away with null. It swaps
 * the held query with the object's, so doing and undoing are the same swap: the first one, by
 * execute or by undo (as the query removal calls it), applies the query.
 */
public abstract class QueryCommand extends Command
{
	private final Drawable target;
	/** The query that the next swap gives the object. */
	private Annotation query;
	private final String description;

	protected QueryCommand(final AppContext app, final Drawable target, final Annotation query, final String kind)
	{
		super(app);
		this.target = target;
		this.query = query;
		// The description is fixed when the command is built, so it keeps saying Set or Removed
		// after later swaps.
		this.description = (query == null ? "Removed " : "Set ") + kind + " query";
	}

	@Override
	public final void redo()
	{
		// After the swap, query holds what the target had, so the next call restores it: with
		// target A and query B, redo leaves the target B and holds A, and undo brings A back.
		final Annotation held = this.target.getQuery();
		this.target.setQuery(this.query);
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
		return this.description;
	}
}
