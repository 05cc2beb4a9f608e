/*
 * Matches atoms by a number checked against the atom's own index or, when that index is -1,
 * against the atomic number looked up for its name; prints as "#" and the number.
 */
package unnamed;

/**
 * An element expression that specifies an element by its atomic number.
 */

public final class AtomicNumberExpr extends QueryComponent
{
	public AtomicNumberExpr(int atomicNum)
	{
		super(atomicNum);
	}

	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// Names not in the element map fail here, before any lookup.
		if (!ElementMap.elements.containsKey(a.getName()))
		{
			return false;
		}

		else if ((a.getIndex() != position) && (AppUtils.findPeakEntry(a.getName()).getAtomicNumber() != position || a.getIndex() != -1))
		{
			// Failure unless the index equals position, or the index is -1 and the looked-up
			// atomic number equals it; position 6 accepts index 6, or index -1 with atomic number
			// 6.
			return false;
		}
		
		else
		{
			return true;
		}
	}

	@Override
	public final int defaultPosition()
	{
		return -1;
	}

	@Override
	public final String toString()
	{
		return "#"+position;
	}
}
