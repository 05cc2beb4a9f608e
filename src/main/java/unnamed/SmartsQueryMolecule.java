package unnamed;

import java.util.Iterator;

/**
 * A container designed to hold SMARTS query atoms.
 */

public final class SmartsQueryMolecule extends Context
{
	/**
	 * Constructs a new query molecule.
	 */

	public SmartsQueryMolecule()
	{
		super(true);
	}

	//------------------------------------------------------------------------

	@Override
	public final javax.vecmath.Point3f createPoint()
	{
		return new javax.vecmath.Point3f();
	}

	//------------------------------------------------------------------------

	@Override
	public final String getDescription()
	{
		return "SMARTS query Molecule";
	}

	//------------------------------------------------------------------------

	/**
	 * Creates a copy that maintains links between query atoms.
	 * @see BaseSequence#copyAsFragment()
	 */
	
	private SmartsQueryMolecule copyQuery()
	{
		// create the new, empty query

		SmartsQueryMolecule newQuery = new SmartsQueryMolecule();

		// list the atoms with new references

		for (int i = 0; i < atoms.size(); i ++)
		{
			// Every atom in this query must be a SmartsAtom, or the cast throws.
			SmartsAtom oldAtom = (SmartsAtom)atoms.get(i);
			
			// Tags each source atom with its list index as a string, so the bond loop can find the
			// copy at the same index. The tag stays on the original atoms.
			oldAtom.getProperties().put("COPY_ID", Integer.toString(i));

			SmartsAtom newAtom = oldAtom.copy();

			newQuery.getAtoms().add(newAtom);
		}

		// create bonds that link atoms in the query

		Iterator i = bonds.iterator();
		
		while (i.hasNext())
		{
			SmartsBond oldBond = (SmartsBond)i.next();
			SmartsBond newBond = oldBond.copy();
			
			// Both endpoints must be atoms of this query tagged above. An untagged atom gives
			// Integer.parseInt(null), which throws NumberFormatException.
			newBond.setFirstAtom((Atom3)newQuery.getAtoms().get(Integer.parseInt((String)oldBond.getFirstAtom().getProperties().get("COPY_ID"))));
			newBond.setSecondAtom((Atom3)newQuery.getAtoms().get(Integer.parseInt((String)oldBond.getSecondAtom().getProperties().get("COPY_ID"))));				
			
			newQuery.getBonds().add(newBond);
			// Called only after both endpoints point at the new atoms, so the copies, not the
			// originals, are linked to this bond.
			newBond.registerWithAtoms();
		}

		// carry over our rings

		newQuery.setRings(this.rings);

		// copy our properties
		
		newQuery.getProperties().putAll(properties);
			
		return newQuery;
	}		
	
	//------------------------------------------------------------------------

	/**
	 * Creates a new query component atom.
	 * @see Context#newAtom()
	 */

	private static SmartsAtom newQueryAtom()
	{
		// Every query atom starts blank. The callers' name, point and symbol arguments are never
		// used.
		return new SmartsAtom(null);
	}

	/**
	 * Creates a new query component bond between atoms.
	 * @see Context#newBond(Atom3, Atom3)
	 */

	private static SmartsBond newQueryBond(SmartsAtom a1, SmartsAtom a2)
	{
		return new SmartsBond(a1, a2, null);
	}

	/**
	 * Returns a new, empty <code>SmartsQueryMolecule</code>.
	 */

	@Override
	public final Context newMolecule(boolean dummy)
	{
		// The flag is ignored; the result is always an empty query.
		return new SmartsQueryMolecule();
	}

	/**
	 * Does nothing for a query molecule.
	 */

	@Override
	public final void reset() {}

	/**
	 * Overridden to create a SMARTS-specialized <code>Ring</code> object.
	 */

	@Override
	public final Ring newRing()
	{
		return new SmartsQueryRing();
	}

	/**
	 * Overridden to create SMARTS-specialized <code>Bond</code> objects.
	 */

	@Override
	public final Bond2 newBondFrom(Atom3 a1, Atom3 a2, BondOrder order)
	{ return newQueryBond((SmartsAtom)a1, (SmartsAtom)a2); }

	/**
	 * Both atoms must be SmartsAtom or the cast throws. No bond order is set here.
	 */
	@Override
	public final Bond2 newBond(Atom3 a1, Atom3 a2)
	{ return newQueryBond((SmartsAtom)a1, (SmartsAtom)a2); }

	/**
	 * Overridden to create SMARTS-specialized <code>Atom</code> objects.
	 */

	@Override
	public final Atom3 newNamedAtom(String name, javax.vecmath.Point3f point)
	{ return newQueryAtom(); }

	/**
	 * The symbol is ignored, so the atom carries no element until query conditions are attached.
	 */
	@Override
	public final Atom3 newAtomBySymbol(String symbol)
	{ return newQueryAtom(); }

	@Override
	public final Atom3 newAtom()
	{ return newQueryAtom(); }

	//------------------------------------------------------------------------

	/**
	 * Returns a copy of this query.
	 * @see Context#copyMolecule()
	 */

	@Override
	public final Context copyMolecule()
	{
		// Both copy routes use copyQuery, so the copied bonds join the copy's own atoms rather
		// than this query's atoms.
		return copyQuery();
	}

	/**
	 * Returns a copy of this query.
	 * @see BaseSequence#copyAsFragment()
	 */

	@Override
	public final BaseSequence copyAsFragment()
	{
		return copyQuery();
	}

	//------------------------------------------------------------------------
}
