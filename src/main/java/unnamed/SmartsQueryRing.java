/*
 * A ring type for SMARTS query molecules that creates default points and copies itself by bonds
 * and properties alone.
 */
package unnamed;

/**
 * A ring container for SMARTS queries.
 * @see SmartsQueryMolecule
 */

public final class SmartsQueryRing extends Ring
{
	@Override
	public final javax.vecmath.Point3f createPoint()
	{ return new javax.vecmath.Point3f(); }

	//------------------------------------------------------------------------

	@Override
	public final String getDescription()
	{
		return "SMARTS query Ring";
	}

	//------------------------------------------------------------------------

	@Override
	public final BaseSequence copyAsFragment()
	{
		// The copy gets this ring's bonds and properties but no atoms are added here.
		SmartsQueryRing copy = new SmartsQueryRing();
	
		copy.setBonds(this.bonds);
		copy.getProperties().putAll(this.properties);

		return copy;
	}

	//------------------------------------------------------------------------
}
