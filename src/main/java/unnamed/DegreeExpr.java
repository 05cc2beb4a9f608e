/*
 * Matches atoms whose explicit bond count equals the numeric parameter, ignoring implicit
 * hydrogens, printing as "D" and the number.
 */
package unnamed;

/**
 * A degree expression for SMARTS.
 */

public final class DegreeExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// An atom with three bonds and one implicit hydrogen matches D3, not D4.
		if (a.getBonds().size() == position)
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
		return "D"+position;
	}
}
