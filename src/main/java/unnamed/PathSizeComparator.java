package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

final class PathSizeComparator implements Comparator
{
	/*
	 * Ordering collection.
	 */
	
	private ArrayList order;
	
	//------------------------------------------------------------------------

	/**
	 * Constructs the comparator.
	 */

	PathSizeComparator(RingClosureSet owner, ArrayList order)
	{
		// The owner argument is not kept; only the walk-list order is used.
		this.order = order;
	}

	//------------------------------------------------------------------------
	
	/**
	 * Compares two paths according to their length.  Any equally-sized
	 * paths are compared according to their ring-ordered destinations.
	 */
	
	@Override
	public final int compare(Object o1, Object o2)
	{
		ArrayList p1 = (ArrayList)o1;
		ArrayList p2 = (ArrayList)o2;
		
		if (p1.size() == p2.size())
		{		
			// For equal lengths, the lower position of the last atom comes first. Atoms absent
			// from the order list get -1 and sort first.
			Integer i1 = order.indexOf(p1.get(p1.size() - 1));
			Integer i2 = order.indexOf(p2.get(p2.size() - 1));

			return i1.compareTo(i2);
		}
		else
		{
			Integer i1 = p1.size();
			Integer i2 = p2.size();
			
			// The operands are swapped so that longer paths sort first.
			return i2.compareTo(i1);
		}
	}

	//------------------------------------------------------------------------
}
