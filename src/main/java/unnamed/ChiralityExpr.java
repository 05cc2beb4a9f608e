package unnamed;

/**
 * A chirality expression for SMARTS; it never matches.
 */

public final class ChiralityExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		} else
		{
			// Both branches fail, so any query containing @ never matches an atom.
			return false;
		}
	}

	@Override
	public final int defaultPosition()
	{ return 0; }

	@Override
	public final String toString()
	{
		return "@";
	}
}
