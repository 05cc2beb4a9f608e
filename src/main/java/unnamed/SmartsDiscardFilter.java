package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A matcher that uses SMARTS-aware atom and bond comparators and removes
 * query atoms flagged for discarding from its matches.
 */

public final class SmartsDiscardFilter extends CanvasPainter
{
	/**
	 * One comparator pair is shared by every filter instance.
	 */
	private static final SortComparator atomSorter = new SmartsAtomComparator();
	private static final SortComparator bondSorter = new BondMatchComparator();

	//------------------------------------------------------------------------

	/**
	 * Constructs a new filter.
	 */
	
	public SmartsDiscardFilter(Context context)
	{
		super(context);

		this.setAtomSorter(atomSorter);
		this.setBondSorter(bondSorter);
	}
	
	//------------------------------------------------------------------------
	
	@Override
	public final ArrayList filterDiscarded(Context fragment)
	{
		// Each match is a HashMap keyed by the fragment's atoms.
		ArrayList matches = super.filterDiscarded(fragment);

		Iterator i = matches.iterator();
		
		// iterate over the matches

		while (i.hasNext())
		{
			HashMap match = (HashMap)i.next();
			
			// iterate over the fragment's atoms

			Iterator j = fragment.getAtoms().iterator();
			
			while (j.hasNext())
			{
				Atom3 target = (Atom3)j.next();			

				if (target.getProperties().containsKey("smarts_discard"))
				{
					// The match maps are edited in place, so a flagged query atom drops out of
					// every returned match.
					match.remove(target);
				}
			}
		}
		
		return matches;
	}

	//------------------------------------------------------------------------
}
