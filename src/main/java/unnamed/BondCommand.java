package unnamed;

/**
 * Undo step that gives a bond a query annotation, or takes it away with null. Built before the
 * change is applied by execute.
 */
public final class BondCommand extends Command
{
	private final DrawableBond bond;
	private final Annotation oldQuery;
	private final Annotation newQuery;

	public BondCommand(final AppContext app, final DrawableBond bond, final Annotation query)
	{
		super(app);
		this.bond = bond;
		this.oldQuery = bond.getQuery();
		this.newQuery = query;
	}

	@Override
	public final void redo()
	{
		this.bond.setQuery(this.newQuery);
	}

	@Override
	public final void undo()
	{
		this.bond.setQuery(this.oldQuery);
	}

	@Override
	public final String getDescription()
	{
		return this.newQuery == null ? "Removed bond query" : "Set bond query";
	}
}
