package unnamed;

/**
 * An element expression that matches an atom whose element has the
 * given atomic number.
 */

public final class ElementExpr extends QueryComponent
{
	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// Names missing from the element map never match. Otherwise the mapped element's atomic
		// number must equal position exactly.
		if (!ElementMap.elements.containsKey(a.getName()))
		{
			return false;
		}

		else if (((Element2)ElementMap.elements.get(a.getName())).getAtomicNumber() != position)
		{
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
		return "#"+position;
	}
}
