package unnamed;

/**
 * A positive charge expression for SMARTS that tests for integer charges
 * by rounding actual property to the nearest integer.
 */

public final class PositiveChargeExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// Math.round rounds halves upward. So a charge of 0.5 counts as +1, and 1.5 counts as +2.
		if (Math.round(a.getCharge()) == position)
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
		return "+"+position;
	}
}
