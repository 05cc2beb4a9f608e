/*
 * Matches atoms whose total connections, explicit bonds plus implicit hydrogens, equal the numeric
 * parameter, printing as "X" and that number.
 */
package unnamed;

/**
 * A connectivity expression for SMARTS.
 */

public final class ConnectivityExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// Two bonds and two implicit hydrogens match only a parameter of 4.
		if (a.getBonds().size() + a.getImplicitHydrogenCount() == position)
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
	{ return 1; }

	@Override
	public final String toString()
	{
		return "X"+position;
	}
}
