package unnamed;

/**
 * A negative charge expression for SMARTS that tests for integer charges
 * by rounding actual property to the nearest integer.
 */

public final class NegativeChargeExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// The rounded charge must equal minus position. For example, -0.6 rounds to -1 and matches
		// the default position 1.
		if (Math.round(a.getCharge()) == -position)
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
		return "-"+position;
	}
}
