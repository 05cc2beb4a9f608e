package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * A specialized {@link Measurement} implementation to draw the distance
 * between two points.
 */
public final class DistanceMeasurement extends Measurement
{
	private Atom2 pointA = null;
	private Atom2 pointB = null;
	
	/**
	 * Creates a new DistanceMeasurement between the two given points.
	 */
	public DistanceMeasurement( Atom2 a, Atom2 b )
	{
		this.pointA = a;
		this.pointB = b;
		rebuild();
	}
	
	/** {@inheritDoc} */
	@Override
	protected final void rebuild()
	{
		
		// No point rendering without both points.
		if ( pointA == null || pointB == null )
		{
			return;
		}
		
		// Create a list of all points.
		final ArrayList vertices = new ArrayList( 6 );
		vertices.add( pointA.getPosition().x );
		vertices.add( pointA.getPosition().y );
		vertices.add( pointA.getPosition().z );
		vertices.add( pointB.getPosition().x );
		vertices.add( pointB.getPosition().y );
		vertices.add( pointB.getPosition().z );
		// One zero normal triple per vertex, to match the vertex count.
		final ArrayList normals = new ArrayList( 6 );
		normals.add( 0F );
		normals.add( 0F );
		normals.add( 0F );
		normals.add( 0F );
		normals.add( 0F );
		normals.add( 0F );
		
		// Finally, render the measurement.
		Point3f labelPos = new Point3f( pointB.getPosition() );
		labelPos.add( pointA.getPosition() );
		labelPos.scale( 0.5F );
		setMeasurement( vertices, normals, null, labelPos, FontUtil.formatters.labels.format( pointA.getPosition().distance( pointB.getPosition() ) ) + Symbols.ANGSTROM_SIGN.getSymbol() );
	}
	
	/** {@inheritDoc} */
	@Override
	public final String getLabel()
	{
		return "Distance Measurement";
	}
	
	/** Gets the first terminal point. */
	public final Atom2 getPointA()
	{
		return pointA;
	}
	
	/** Gets the second terminal point. */
	public final Atom2 getPointB()
	{
		return pointB;
	}
	
	/**
	 * Sets the first terminal point.
	 * @param a The first point to draw the measurement to.
	 */
	public final void setPointA( Atom2 a )
	{
		this.pointA = a;
		rebuild();
	}
	
	/**
	 * Sets the second terminal point.
	 * @param b The second point to draw the measurement to.
	 */
	public final void setPointB( Atom2 b )
	{
		this.pointB = b;
		rebuild();
	}
}
