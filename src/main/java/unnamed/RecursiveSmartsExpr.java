package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A recursive query expression that requires an embedded query to match.
 * Specified in the SMARTS notation as $(smarts).
 */

public final class RecursiveSmartsExpr extends QueryComponent
{
	/**
	 * One parser is shared by every instance. Each embedded query is parsed once, at construction.
	 */
	private static final SmartsParser smartsParser = new SmartsParser();
	
	// the extra query to be matched
	
	private final SmartsQueryMolecule query;
	private final String smarts;
	
	//------------------------------------------------------------------------	
	
	public RecursiveSmartsExpr(String smarts)
	{
		this.smarts = smarts;
		this.query = smartsParser.parse(smarts);
	}

	//------------------------------------------------------------------------

	/**
	 * Returns true if the target atom begins the match of an embedded query.
	 */

	@Override
	public final boolean matches(BaseSequence target)
	{
		if (!(target instanceof Atom3))
		{
			return false;
		}	

		final Atom3 a = (Atom3)target;

		// Every call searches the atom's whole container for the embedded query, not just the
		// atom's neighbourhood.
		SmartsDiscardFilter painter = new SmartsDiscardFilter(a.getContainer());
		
		ArrayList matches = painter.findMatches(query);
		Iterator it = matches.iterator();
		
		while (it.hasNext())
		{
			HashMap m = (HashMap)it.next();
			
			// Only the query's first atom is tested, by identity, so the embedded query must begin
			// with the atom being described.
			if (m.get(query.getAtoms().get(0)) == a)
			{
				return true;
			}
		}
		
		return false;
	}

	//------------------------------------------------------------------------

	@Override
	public final int defaultPosition()
	{ return 0; }

	@Override
	public final String toString()
	{
		return "$("+smarts+")";
	}

	//------------------------------------------------------------------------
}
