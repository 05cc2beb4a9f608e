package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

final class PathOrderComparator implements Comparator
{
	/*
	 * Back pointer to the owning ring closure set.
	 */
	
	private RingClosureSet owner;
	
	/*
	 * Ordering collection.
	 */
	
	private ArrayList order;
	
	//------------------------------------------------------------------------

	/**
	 * Constructs the comparator.
	 */

	PathOrderComparator(RingClosureSet owner, ArrayList order)
	{
		this.owner = owner;
		this.order = order;
	}

	//------------------------------------------------------------------------
	
	/**
	 * Orders paths that end in the ring first, then longer paths first,
	 * then by the positions of their terminal atoms.
	 */
	
	@Override
	public final int compare(Object o1, Object o2)
	{
		ArrayList p1 = (ArrayList)o1;
		ArrayList p2 = (ArrayList)o2;

		// evaluate whether each path ends in the ring
		
		boolean b1 = owner.endsInRing(p1);
		// The result depends on the owner's current ring and linking atoms.
		boolean b2 = owner.endsInRing(p2);

		// a path that ends in the ring comes first
		
		if (b1 && !b2)
		{
			return -1;
		}
		else if (!b1 && b2)
		{
			return 1;
		}

		// otherwise the longer path comes first
		
		else if (p2.size() != p1.size())
		{
			// The swapped operands give descending length, so a 4-atom path precedes a 2-atom
			// path.
			Integer i1 = p2.size();
			Integer i2 = p1.size();

			return i1.compareTo(i2);
		}

		// paths of equal length are ordered by terminals
		
		else
		{
			// Ties are broken by the first atom's position, then the last atom's. Absent atoms get
			// -1 and sort first.
			Integer i1 = order.indexOf(p1.get(0));
			Integer i2 = order.indexOf(p2.get(0));

			// if head atom positions differ, use that as sort criterion
			
			if (!i1.equals(i2))
			{
				return i1.compareTo(i2);
			}
			else
			{
				i1 = order.indexOf(p1.get(p1.size() - 1));
				i2 = order.indexOf(p2.get(p2.size() - 1));

				// Returns 0 when both terminals match, leaving the order to the stable sort.
				return i1.compareTo(i2);
			}
		}
	}
	
	//------------------------------------------------------------------------
}
