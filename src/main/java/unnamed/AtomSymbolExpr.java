/*
 * Matches an atom whose name equals a stored symbol exactly, and prints back as that symbol.
 */
package unnamed;

/**
 * An element expression that specifies an element by its symbol.
 */

public final class AtomSymbolExpr extends QueryComponent
{
	private final String symbol;

	public AtomSymbolExpr(String symbol)
	{
		this.symbol = symbol;
	}

	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}

		Atom3 a = (Atom3)target;

		// The comparison is case-sensitive, so a symbol of "c" does not match an atom named "C".
		return a.getName().equals(symbol);
	}

	@Override
	public final int defaultPosition()
	{ return 0; }

	@Override
	public final String toString()
	{
		return symbol;
	}
}
