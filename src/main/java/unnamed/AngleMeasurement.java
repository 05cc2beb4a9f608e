package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A specialized {@link Measurement} implementation to draw the angle
 * between three points.
 */
public final class AngleMeasurement extends Measurement
{
	private Atom2 pointA = null;
	private Atom2 pointB = null;
	private Atom2 pointC = null;
	
	/**
	 * Creates a new AngleMeasurement. The points can also be changed through the setters.
	 */
	public AngleMeasurement( Atom2 a, Atom2 b, Atom2 c )
	{
		this.pointA = a;
		this.pointB = b;
		this.pointC = c;
		rebuild();
	}
	
	/** {@inheritDoc} */
	@Override
	protected final void rebuild()
	{
		
		// No point rendering without all three points.
		if ( pointA == null || pointB == null || pointC == null )
		{
			return;
		}
		
		// Figure out how large the angle should be drawn with most room to spare.
		float circleDiameter = Math.min( pointB.getPosition().distance( pointA.getPosition() ), pointB.getPosition().distance( pointC.getPosition() ) ) / 2F;
		
		// Find a normalized vector for each point.
		Vector3f a = new Vector3f( pointA.getPosition().x - pointB.getPosition().x, pointA.getPosition().y - pointB.getPosition().y, pointA.getPosition().z - pointB.getPosition().z );
		// A point that coincides with B gives a zero vector, and normalizing it gives NaN.
		a.normalize();
		Vector3f c = new Vector3f( pointC.getPosition().x - pointB.getPosition().x, pointC.getPosition().y - pointB.getPosition().y, pointC.getPosition().z - pointB.getPosition().z );
		c.normalize();
		
		// Find the angle between two points.
		float angle = a.angle( c );
		
		// Find the cross product between these points, and use it to come up with a third vector.
		Vector3f b = new Vector3f();
		// b is the normal of the plane, and d lies in that plane perpendicular to a, on c's side,
		// so a and d span the arc. Collinear points give a zero cross product.
		b.cross( a, c );
		if ( b.lengthSquared() == 0F )
		{
			b.cross( a, Math.abs( a.x ) < 0.9F ? new Vector3f( 1F, 0F, 0F ) : new Vector3f( 0F, 1F, 0F ) );
		}
		b.normalize();
		Vector3f d = new Vector3f();
		d.cross( b, a );
		d.normalize();
		
		// Create a list of all points on the line.
		final ArrayList vertices = new ArrayList( 11 * 3 );
		final ArrayList normals = new ArrayList( 11 * 3 );
		final ArrayList indices = new ArrayList( 10 * 2 );
		// 11 vertices make 10 line segments. Theta steps by angle / 10, so 90° gives 9° steps.
		for( int i = 0; i <= 10; i++ )
		{
			
			// Create a vector of length r in the direction of this theta.
			float theta = (float) angle * i / 10F;
			
			// v = a * cos( theta ) + d * sin( theta )
			Vector3f p = new Vector3f( a );
			p.scale( (float) Math.cos( theta ) );
			Vector3f q = new Vector3f( d );
			q.scale( (float) Math.sin( theta ) );
			Vector3f v = new Vector3f( p );
			v.add( q );
			v.normalize();
			v.scale( circleDiameter );
			
			// Add the point to the vertex list.
			vertices.add( pointB.getPosition().x + v.x );
			vertices.add( pointB.getPosition().y + v.y );
			vertices.add( pointB.getPosition().z + v.z );
			
			// We don't care about the normals.
			for( int j = 0; j < 3; j++ )
			{
				normals.add( 0F );
			}
			
			// Add the line to the list.
			if ( i < 10 )
			{
				indices.add( i );
				indices.add( i + 1 );
			}
		}
		
		// Finally, render the measurement.
		Vector3f labelDir = new Vector3f( a );
		labelDir.add( c );
		if ( labelDir.lengthSquared() == 0F )
		{
			labelDir.set( d );
		}
		labelDir.normalize();
		// Places the label on the bisector of the angle, 0.3 beyond the arc.
		labelDir.scale( circleDiameter + 0.3F );
		Point3f labelPos = new Point3f( pointB.getPosition() );
		labelPos.add( labelDir );
		setMeasurement( vertices, normals, indices, labelPos, FontUtil.formatters.labels.format( GeometryUtil.toDegrees( angle, true, true ) ) + Symbols.DEGREE_SIGN.getSymbol() );
	}
	
	/** {@inheritDoc} */
	@Override
	public final String getLabel()
	{
		return "Angle Measurement";
	}
	
	/** Gets the first terminal point. */
	public final Atom2 getPointA()
	{
		return pointA;
	}
	
	/** Gets the vertex point. */
	public final Atom2 getPointB()
	{
		return pointB;
	}
	
	/** Gets the second terminal point. */
	public final Atom2 getPointC()
	{
		return pointC;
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
	 * Sets the vertex point.
	 * @param b The second point to draw the measurement to.
	 */
	public final void setPointB( Atom2 b )
	{
		this.pointB = b;
		rebuild();
	}
	
	/**
	 * Sets the second terminal point.
	 * @param c The third point to draw the measurement to.
	 */
	public final void setPointC( Atom2 c )
	{
		this.pointC = c;
		rebuild();
	}
}
