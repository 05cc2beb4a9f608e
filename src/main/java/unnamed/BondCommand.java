package unnamed;

/**
 * Undo step that gives a bond a query annotation, or takes it away with null. It swaps the held
 * query with the bond's, so doing and undoing are the same swap: the first one, by execute or by
 * undo (as the query removal calls it), applies the query.
 */
public final class BondCommand extends Command
{
	private final DrawableBond bond;
	/** The query that the next swap gives the bond. */
	private Annotation query;
	private final boolean removing;

	public BondCommand(final AppContext app, final DrawableBond bond, final Annotation query)
	{
		super(app);
		this.bond = bond;
		this.query = query;
		this.removing = query == null;
	}

	@Override
	public final void redo()
	{
		final Annotation held = this.bond.getQuery();
		this.bond.setQuery(this.query);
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
		return this.removing ? "Removed bond query" : "Set bond query";
	}
}
