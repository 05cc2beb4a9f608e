package unnamed;

import java.util.Iterator;

/**
 * A ring connectivity expression for SMARTS.
 */

public final class RingConnectivityExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}	

		final Atom3 a = (Atom3)target;

		// we want to increment only once per bond
		
		int hits = 0;

		// check all bonds on the atom for ring membership
		
		Iterator it = a.getBonds().iterator();
		
		while (it.hasNext())
		{
			Bond2 b = (Bond2)it.next();
			
			// A bond counts once however many rings contain it.
			if (!(b.getRings().isEmpty()))
			{
				hits ++;
			}
		}

		// if we're looking for any ring bonds, succeed
		
		if (position == -1)
		{
			// The default -1 accepts any ring bond. Otherwise the count must be exact: an atom
			// with three ring bonds matches x3.
			if (hits > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		// otherwise see if we've got the right count
		
		else if (hits == position)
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
		return "x"+position;
	}
}
