package unnamed;

/**
 * An element expression that specifies an aliphatic atom (A) in SMARTS.
 * @see ElementExpr
 */

public final class AliphaticAtomExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}
		
		Atom3 a = (Atom3)target;

		// if the atom is aromatic, fail
		
		if (a.hasAromaticRing() || a.hasAntiaromaticRing())
		{
			// Membership in an antiaromatic ring also counts as aromatic, so such atoms never
			// match A.
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	public final int defaultPosition()
	{ return 0; }

	@Override
	public final String toString()
	{
		return "A";
	}
}
