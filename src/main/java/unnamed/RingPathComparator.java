package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Compares two ring paths containing the same reference atom based on
 * the keys of their remaining atoms.
 */

final class RingPathComparator implements Comparator
{
	/**
	 * The atom that the ring paths contain as their key.
	 */
	
	private final PathAtom atom;
	
	//------------------------------------------------------------------------

	/**
	 * Constructs the ring path comparator.
	 */
	
	public RingPathComparator(PathAtom atom)
	{
		this.atom = atom;
	}
	
	//------------------------------------------------------------------------

	@Override
	public final int compare(Object o1, Object o2)
	{
		// cast our objects to ring paths
		
		final RingPath rp1 = (RingPath)o1;
		final RingPath rp2 = (RingPath)o2;

		//------------------------------------------------------------------------
		
		// copy the entries of each ring path

		ArrayList collection1 = new ArrayList(rp1.getEntries());
		// Copies are taken so that the removal and sorting below leave the ring paths' own entries
		// untouched.
		ArrayList collection2 = new ArrayList(rp2.getEntries());

		//------------------------------------------------------------------------
		
		// remove the ring path's reference atom

		collection1.remove(atom);
		// Only the first equal entry is removed from each copy.
		collection2.remove(atom);

		//------------------------------------------------------------------------
		
		// sort each collection by their entry order
		
		Collections.sort(collection1, PathKeys.ENTRY_ORDER);
		Collections.sort(collection2, PathKeys.ENTRY_ORDER);
		
		//------------------------------------------------------------------------		
		
		String key1 = PathKeys.primaryKey(((PathAtom)collection1.get(0)).getKey());
		// Each path needs at least one entry besides the reference atom, or get(0) throws
		// IndexOutOfBoundsException.
		String key2 = PathKeys.primaryKey(((PathAtom)collection2.get(0)).getKey());
	
		if (key1.equals(key2)) // if the first atoms have the same primary key, compare their secondary keys
		{
			// compare the secondary keys of the first atoms in the collections

			String atom1 = PathKeys.secondaryKey(((PathAtom)collection2.get(0)).getKey());
			// Operands come from the opposite collections, as in the primary comparison below.
			// Both orders are therefore descending: higher keys sort first.
			String atom2 = PathKeys.secondaryKey(((PathAtom)collection1.get(0)).getKey());

			return atom1.compareTo(atom2);
		}

		// otherwise, return immediately
		
		else
		{
			return key2.compareTo(key1);
		}
	}
	
	//------------------------------------------------------------------------
}
