package unnamed;

/**
 * Matches a SMARTS query bond against a regular bond. Returns 0 when the
 * query bond's conditions accept the regular bond, and -1 otherwise.
 */

public final class BondMatchComparator extends SortComparator
{
	//------------------------------------------------------------------------

	/**
	 * Constructs a new comparator.
	 */

	public BondMatchComparator()
	{
		super(MatchMode.DEFAULT);
	}

	//------------------------------------------------------------------------

	@Override
	public final int compare(Object o1, Object o2)
	{
		// Both arguments must be Bond2 instances, or the cast throws ClassCastException.
		final Bond2 b1 = (Bond2)o1;
		final Bond2 b2 = (Bond2)o2;

		//------------------------------------------------------------------------

		Bond2 regularBond = null;
		SmartsBond smartsBond = null;

		// Either argument may be the query. If both are query bonds the second wins and no regular
		// bond remains; if neither is, there is no query. Both cases return -1 below.
		if (b1 instanceof SmartsBond)
		{
			smartsBond = (SmartsBond)b1;
		}
		else
		{
			regularBond = b1;
		}
	
		if (b2 instanceof SmartsBond)
		{
			smartsBond = (SmartsBond)b2;
		}
		else
		{
			regularBond = b2;
		}

		//------------------------------------------------------------------------

		// if we have no regular bond, or no smarts bond, return failure

		if (regularBond == null || smartsBond == null)
		{
			return -1;
		}		

		else if (smartsBond.getConditions().matches(regularBond))
		{
			return 0;
		}

		else
		{
			return -1;
		}
	}
}
