/*
 * Matches atoms by implicit hydrogen count, printing as "h" and the parameter.
 */
package unnamed;

/**
 * A hydrogen count expression for SMARTS.
 */

public final class HydrogenCountExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// The default of -1 accepts any count above zero; any other value must equal the count
		// exactly, so h0 matches only atoms with none.
		if (position == -1)
		{
			if (a.getImplicitHydrogenCount() > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		else if (a.getImplicitHydrogenCount() == position)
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
		return "h"+position;
	}
}
