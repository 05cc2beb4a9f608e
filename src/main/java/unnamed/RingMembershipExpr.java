package unnamed;

/**
 * A ring membership expression for SMARTS.
 */

public final class RingMembershipExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}	

		final Atom3 a = (Atom3)target;

		// if we're looking for any ring, succeed
		
		if (position == -1)
		{
			// Counts the rings returned by getRings, so the result depends on which ring set the
			// container holds. For example, R2 requires exactly two.
			if (!(a.getRings().isEmpty()))
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		// otherwise see if we're in the right number of rings
		
		else if (a.getRings().size() == position)
		{
			return true;
		}
		
		else
		{
			return false;
		}
	}

	@Override
	public final int defaultPosition()
	{ return -1; }

	@Override
	public final String toString()
	{
		return "R"+position;
	}
}
