package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Describes a ring closure: a ring, the atoms linking two junction atoms,
 * and the additional paths found between them.
 */

public final class RingClosureSet
{
	/*
	 * Atoms at the junction of the ring closure.
	 */
	
	private final Atom3 startAtom, endAtom;

	/*
	 * The atoms that link the junction atoms.
	 */
	
	private ArrayList atoms;

	/*
	 * The ring closure ring we're associated with.
	 */
	
	private Ring ring;
	
	/*
	 * Additional paths found between atoms of the ring closure.
	 */
	
	private final ArrayList paths = new ArrayList();

	/*
	 * The ordered fragment list, built on first use.
	 */
	
	private AtomPathList fragments;
	
	//------------------------------------------------------------------------

	/**
	 * Constructs a new ring closure set.
	 */

	public RingClosureSet(Atom3 startAtom, Atom3 endAtom)
	{
		this.startAtom = startAtom;
		this.endAtom = endAtom;
	}

	//------------------------------------------------------------------------

	public final Ring getRing()
	{
		return ring;
	}

	public final void setRing(Ring ring)
	{
		this.ring = ring;
	}	

	public final ArrayList getAtoms()
	{
		return atoms;
	}
	
	public final void setAtoms(ArrayList atoms)
	{
		this.atoms = atoms;
	}

	//------------------------------------------------------------------------
	
	public final AtomPathList getFragments()
	{
		// Built once and cached. Paths added or atoms changed after the first call are not
		// reflected. Ring and atoms must already be set.
		if (fragments == null)
		{
			fragments = new AtomPathList();
			
			Iterator it;
			
			// add all the atoms in the ring closure
			
			it = ring.getAtoms().iterator();
			
			while (it.hasNext())
			{
				// Ring atoms come first, so their fragment positions run from 0 to ring size minus
				// one.
				fragments.add(new AtomPath((Atom3)it.next()));
			}

			// add all the atoms that link the ring junction

			it = atoms.iterator();			
			
			while (it.hasNext())
			{
				fragments.add(new AtomPath((Atom3)it.next()));
			}			

			/*
			 * Add the interior atoms of the paths: first the paths before
			 * the delimiter in reverse order, then the remaining paths from
			 * the last one back to the delimiter.
			 */

			int i = 0;

			// Finds the first path that does not end in the ring. Example: for paths A, B, C where
			// only C fails, i is 2, and the order below is B, A, C.
			for (int k = 0; k < paths.size(); k++)
			{
				if (!endsInRing((ArrayList)paths.get(k)))
				{
					i = k;
					break;
				}
			}

			/*
			 * The path delimiter i is now set to the first path that does
			 * not end in the ring or the atom list, or 0 if there is none.
			 */

			for (int k = i - 1; k >= 0; k--)
			{
				ArrayList path = (ArrayList)paths.get(k);
				
				// Only interior atoms are added, since terminals are already listed. A two-atom
				// path adds nothing.
				for (int j = 1; j < (path.size() - 1); j++)
				{
					fragments.add(new AtomPath((Atom3)path.get(j)));
				}
			}			

			for (int k = paths.size() - 1; k >= i; k--)
			{
				ArrayList path = (ArrayList)paths.get(k);
				
				for (int j = 1; j < (path.size() - 1); j++)
				{
					fragments.add(new AtomPath((Atom3)path.get(j)));
				}
			}
		}
		
		return fragments;
	} 

	//------------------------------------------------------------------------
	
	/**
	 * Returns a copy of this ring closure set.
	 */
	
	public final RingClosureSet copy()
	{
		RingClosureSet copy = new RingClosureSet(startAtom, endAtom);

		// The linking-atom list is shared with this set, not copied. Paths and fragments start
		// empty in the copy.
		copy.atoms = this.atoms;

		/*
		 * The copy's ring keeps the first atom and lists the remaining
		 * atoms in reverse order.
		 */
		
		Ring r = new AromaticRing();
		
		// Keeping atom 0 and reversing the rest walks the ring the other way from the same start.
		// For example, [a,b,c,d] becomes [a,d,c,b].
		r.getAtoms().add(ring.getAtoms().get(0));
		
		for (int i = ring.getAtoms().size() - 1; i > 0; i--)
		{
			r.getAtoms().add(ring.getAtoms().get(i));
		}

		r.getBonds().addAll(ring.getBonds());
		
		// This cast always succeeds, since r was created as an AromaticRing.
		copy.ring = (AromaticRing)r;
		
		return copy;
	}

	//------------------------------------------------------------------------
	
	/**
	 * Returns a pair of indices that locate the ring junction on the ring.
	 */

	public final int[] getIndexPair()
	{
		int i = ring.getAtoms().indexOf(endAtom);
		// For an end atom at index i in a ring of n atoms, the pair is i-1 and n-i-1. For example,
		// n=6 and i=2 give [1,3].
		int[] indices = new int[] {i - 1, ring.getAtoms().size() - i - 1};
		
		return indices;		
	}

	//------------------------------------------------------------------------

	/**
	 * Finds the paths through the given target atoms that join atoms of
	 * the ring closure, and sorts them.
	 */
	
	public final void findPaths(ArrayList targets)
	{
		/*
		 * The backbone consists of all ring bonds as well as the bonds
		 * along the linking atoms from the start atom to the end atom.
		 */
		
		ArrayList cores = new ArrayList(ring.getAtoms().size() + atoms.size() + 1);
		// Ring bonds and linking-chain bonds are excluded from the search, so found paths never
		// retrace the closure itself.
		cores.addAll(ring.getBonds());
		Iterator it = null;

		// create an ordered walk list of the linking atoms, including both junction atoms

		ArrayList arms = new ArrayList(atoms);

		// Bracketing with the junction atoms makes consecutive pairs cover every chain bond. For
		// example, start, x, y, end yields three bonds; with no linking atoms, the single
		// start-end bond is used.
		arms.add(0, startAtom);
		arms.add(endAtom);

		// store the backbone bonds
		
		for (int i = 0; i < arms.size() - 1; i ++)
		{
			Atom3 a1 = (Atom3)arms.get(i);
			Atom3 a2 = (Atom3)arms.get(i + 1);

			for (it = a1.getBonds().iterator(); it.hasNext(); /* */)
			{
				Bond2 b = (Bond2)it.next();
				
				if (b.connects(a2))
				{
					cores.add(b);
					// Only the first bond joining the pair is taken.
					break;
				}
			}
		}
		
		/*
		 * The walk list holds the ring atoms and the linking atoms; the
		 * interior atoms of found paths are appended as we go.
		 */
		
		ArrayList walk = new ArrayList(ring.getAtoms().size() + atoms.size());
		walk.addAll(ring.getAtoms());
		walk.addAll(atoms);
		
		/*
		 * Walk the graph from each atom in the walk list, once for every
		 * neighbor that is a target atom not yet in the walk list.
		 */

		for (int i = 0; i < walk.size(); i ++)
		{
			// The walk list grows inside this loop, so interior atoms of found paths are later
			// visited as origins too.
			Atom3 origin = (Atom3)walk.get(i);

			// Counted before searching. Each of the searches below adds one path's bonds to the
			// backbone, so the next search from this origin must take a different route.
			int pathsFromOrigin = 0;
			
			for (it = origin.getBonds().iterator(); it.hasNext(); /* */)
			{
				Bond2 b = (Bond2)it.next();
				Atom3 a = b.getOtherAtom(origin);
				
				if (targets.contains(a) && !walk.contains(a))
				{
					pathsFromOrigin ++;
				}
			}
			
			for (int j = 0; j < pathsFromOrigin; j ++)
			{
				/*
				 * Do an exhaustive search for all paths from this root
				 * through target atoms to atoms in the walk list, avoiding
				 * backbone bonds.
				 */

				ArrayList found = new ArrayList();
				KeyQueue routes = new KeyQueue();

				// start the queue

				ArrayList arm = new ArrayList();
				arm.add(origin);

				routes.offer(arm);
				
				while (!routes.isEmpty())
				{
					// take the next route

					arm = (ArrayList)routes.remove();
					Atom3 head = (Atom3)arm.get(arm.size() - 1);

					// walk from the head atom in all directions

					for (it = head.getBonds().iterator(); it.hasNext(); /* */)
					{
						Bond2 b = (Bond2)it.next();			
						Atom3 tip = b.getOtherAtom(head);
					
						// Routes use only target atoms, never revisit an atom, and avoid backbone
						// bonds. A route stops at the first walk-list atom it reaches.
						if (targets.contains(tip) && !arm.contains(tip) && !cores.contains(b))
						{
							// build a new arm since we've found a new route

							ArrayList newRoute = new ArrayList(arm);
							newRoute.add(tip);
							
							// record the route if it reached the walk list, else queue it

							if (walk.contains(tip))
							{
								found.add(newRoute);
							}
							else
							{
								routes.offer(newRoute);
							}
						}
					}
				}

				//------------------------------------------------------------------------
				
				/*
				 * Sort the walks by decreasing length; walks of equal
				 * length are ordered by the position of their final atom
				 * in the walk list.
				 */

				Collections.sort(found, new PathSizeComparator(this, walk));
			
				//------------------------------------------------------------------------

				/*
				 * The first walk in the sorted list is the longest.  Reverse
				 * it and add its bonds to the backbone.
				 */

				ArrayList longest = (ArrayList)found.get(0);
				Atom3 a1, a2;
	
				// The found list must hold at least one route, since get(0) throws
				// IndexOutOfBoundsException on an empty list.
				Collections.reverse(longest);

				// The bonds of the chosen route become backbone, so later searches cannot reuse
				// them.
				for (int j2 = 1; j2 < longest.size(); j2 ++)
				{
					a1 = (Atom3)longest.get(j2 - 1);
					a2 = (Atom3)longest.get(j2);

					for (it = a1.getBonds().iterator(); it.hasNext(); /* */)
					{
						Bond2 b = (Bond2)it.next();
					
						if (b.connects(a2))
						{
							cores.add(b);
							break;
						}
					}
				}

				/*
				 * Move the first atom to the end and the atom before the
				 * new last one to the front.
				 */

				longest.add(longest.remove(0));
				
				// With the reversal, these two moves turn route [o,p1,p2,t] into [o,p2,p1,t]. The
				// origin stays first and the reached atom last, with the interior order reversed.
				longest.add(0, longest.remove(longest.size() - 2));

				/*
				 * Add this path to the path list and add its non-terminal
				 * atoms to the walk list.
				 */

				paths.add(longest);

				for (int j2 = 1; j2 < longest.size() - 1; j2 ++)
				{
					// Interior atoms join the walk list, so later routes may end on them and later
					// origins start from them.
					walk.add(longest.get(j2));
				}				
			}
		}
		
		//------------------------------------------------------------------------

		/*
		 * Every remaining non-backbone bond between two target atoms
		 * becomes a two-atom path, ordered by the walk positions of its
		 * atoms.
		 */

		for (int i = 0; i < targets.size() - 1; i ++)
		{
			for (int j = i + 1; j < targets.size(); j ++)
			{
				Atom3 a1 = (Atom3)targets.get(i);
				Atom3 a2 = (Atom3)targets.get(j);

				for (it = a1.getBonds().iterator(); it.hasNext(); /* */)
				{
					Bond2 b = (Bond2)it.next();
					
					// The atom earlier in the walk list goes first; for example, walk positions 5
					// and 2 put the position-2 atom first. Atoms absent from the walk list get -1
					// and so go first.
					if (b.connects(a2) && !cores.contains(b))
					{
						int[] pathTerminals = new int[2];
						pathTerminals[0] = walk.indexOf(a2);
						pathTerminals[1] = walk.indexOf(a1);	

						ArrayList branchPortion = new ArrayList(2);	

						branchPortion.add(a1);
						
						if (pathTerminals[0] < pathTerminals[1])
						{
							branchPortion.add(0, a2);
						}
						else
						{
							branchPortion.add(a2);
						}
						
						paths.add(branchPortion);
					}
				}
			}
		}

		/*
		 * Sort the paths: those ending in the ring first, then by
		 * decreasing length, then by the walk positions of their first
		 * and last atoms.
		 */

		PathOrderComparator comparator = new PathOrderComparator(this, walk);
		
		// Collections.sort is stable, so paths the comparator treats as equal keep their insertion
		// order.
		Collections.sort(paths, comparator);
	}

	//------------------------------------------------------------------------

	/**
	 * Returns true if the path starts on the ring or the linking atoms and
	 * ends on the ring, or if it ends on one of the linking atoms.
	 */

	final boolean endsInRing(ArrayList path)
	{
		// The path must hold at least one atom. Ending on a linking atom suffices whatever the
		// first atom is.
		if (
			(((ring.getAtoms().contains(path.get(0))) || atoms.contains(path.get(0)))
			&&
			ring.getAtoms().contains(path.get(path.size() - 1)))
			||
			atoms.contains(path.get(path.size() - 1))
		)
			return true;
		else
			return false;
	}
	
	//------------------------------------------------------------------------
	
	public final ArrayList getPaths()
	{
		return paths;
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('[');

		// the indices of the ring closures junctions on the ring
		
		int[] indices = getIndexPair();
		sb.append(indices[0]);
		sb.append('.');
		sb.append(indices[1]);
		sb.append('.');
		sb.append(atoms.size());

		// the additional paths

		for (int i = 0; i < paths.size(); i ++)
		{
			ArrayList tokens = (ArrayList)paths.get(i);
			
			sb.append('.');
			// This is the interior atom count, so a two-atom path writes 0.
			sb.append(tokens.size() - 2);
			sb.append('^');
			// Terminals are written as one-based positions in the fragment list.
			sb.append(getFragments().indexOf(tokens.get(0)) + 1);
			sb.append(',');
			sb.append(getFragments().indexOf(tokens.get(tokens.size() - 1)) + 1);
			sb.append('^');
		}
		
		sb.append(']');
		
		return sb.toString();
	}

	//------------------------------------------------------------------------
}
