/*
 * Specialises QueryCommand for bonds by passing the word "bond" along with the bond and query.
 */
package unnamed;

/**
 * Undo step that gives a bond a query annotation, or takes it away with null.
 */
public final class BondCommand extends QueryCommand
{
	public BondCommand(final AppContext app, final DrawableBond bond, final Annotation query)
	{
		super(app, bond, query, "bond");
	}
}
