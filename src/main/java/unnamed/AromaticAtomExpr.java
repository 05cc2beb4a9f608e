package unnamed;

/**
 * An element expression that specifies an aromatic atom (a) in SMARTS.
 * @see ElementExpr
 */

public final class AromaticAtomExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}
		
		Atom3 a = (Atom3)target;

		// if the atom is aromatic, succeed
		
		if (a.hasAromaticRing() || a.hasAntiaromaticRing())
		{
			// Antiaromatic rings count too, so this is the exact complement of the A expression.
			return true;
		}
		else
		{
			return false;
		}	
	}

	@Override
	public final int defaultPosition()
	{ return 0; }

	@Override
	public final String toString()
	{
		return "a";
	}
}
