package unnamed;

/**
 * Undo step that gives a bond a query annotation, or takes it away with null.
 */
public final class BondCommand extends QueryCommand
{
	private final DrawableBond bond;

	public BondCommand(final AppContext app, final DrawableBond bond, final Annotation query)
	{
		super(app, query, "bond");
		this.bond = bond;
	}

	@Override
	protected final Annotation swap(final Annotation query)
	{
		final Annotation held = this.bond.getQuery();
		this.bond.setQuery(query);
		return held;
	}
}
