package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * A generalized tubular mesh which can be assigned arbitrary paths in 3D space.
 */
public final class TubeMesh2
{
	/** All of the necessary data for constructing this model. */
	private final ArrayList path;
	/**
	 * Holds consecutive rings of the tube. A new buffer starts once the positions list exceeds
	 * 65000 floats.
	 */
	private final ArrayList meshes = new ArrayList();
	/**
	 * One MeshSegment per pair of adjacent slices, in buffer order. Each records its buffer and
	 * the index range it added.
	 */
	private final ArrayList segments = new ArrayList();
	/**
	 * Reset to 0 whenever the first buffer is uploaded in per-segment rendering.
	 */
	private int index = 0;
	
	/**
	 * Creates a new TubeMesh2 along the specified path slices.
	 * @param path The slices that make up the path.
	 */
	public TubeMesh2( ArrayList path )
	{
		this.path = path;
	}
	
	/**
	 * Builds the mesh buffers and segments for the path.
	 */
	public final void buildMesh()
	{
		final int sideCount = SettingsRegistry.meshTubesHorizontalResolution.value;
		PathNode slice;
		int i;
		int j;
		int m;
		int p;
		int k;
		int s;
		int st;
		int t;
		int ker;
		int qm;
		int q;
		int qrc;
		// Every slice must hold this many points, because the inner loop reads that many from each
		// one. An empty path throws here.
		int pointCount = ((PathNode) path.get( 0 )).getSamples().size();
		MeshBuffer mesh = null;
		Point3f point;
		Point3f nextPoint;
		// Reference direction for choosing each ring's first vertex. It is replaced after every
		// point, so rings stay aligned from one point to the next.
		Vector3f dir = new Vector3f( 1F, 0F, 0F );
		
		// Add each slice to the mesh.
		for( i = 0; i < path.size(); i++ )
		{
			// Create a new MeshBuffer if this one is full.
			if( mesh == null || mesh.getPositions().size() > 65000 )
			{
				// Repeat the previous slice so that the new buffer joins the old one.
				if ( !meshes.isEmpty() )
				{
					// Stepping back writes the last slice again at the start of the new buffer.
					// ringCount counts that copy too, which is why the slice index below adds
					// ringCount - 1 per earlier buffer.
					i--;
				}
				mesh = new MeshBuffer();
				meshes.add( mesh );
			}
			
			slice = (PathNode) path.get( i );
			mesh.ringCount++;
			
			// Add all points in this slice.
			for( j = 0; j < pointCount; j++ )
			{
				point = (Point3f) slice.getSamples().get( j );
				
				// If this is the last point of the slice, look ahead past the slice.
				if ( j == pointCount - 1 )
				{
					
					// For the very last point in the path, use the point before it.
					if ( i ==  path.size() - 1 )
					{
						// Needs at least two points per slice, or this reads index -1.
						nextPoint = (Point3f) slice.getSamples().get( j - 1 );
					}
					
					// Otherwise, just point to the first point in the next slice.
					else
					{
						nextPoint = (Point3f) ((PathNode) path.get( i + 1 )).getSamples().get( 0 );
					}
				}
				
				// Otherwise, point to the next point in the slice.
				else
				{
					nextPoint = (Point3f) slice.getSamples().get( j + 1 );
				}
				
				// Compute the direction towards the next point.
				Vector3f nextDir = new Vector3f( nextPoint );
				nextDir.sub( point );
				
				// Reverse the direction if this is the last point of the last slice.
				if ( i == path.size() - 1 && j == pointCount - 1 )
				{
					// The look-back vector points backwards, so it is flipped to keep the final
					// ring facing along the path.
					nextDir.scale( -1F );
				}
				
				// Compute the cross product of the new direction with the previous direction.
				Vector3f cross = new Vector3f();
				cross.cross( nextDir, dir );
				// Parallel directions give a zero cross product. Normalizing it would give NaN, so
				// it is left at zero.
				if ( cross.length() != 0F )
				{
					cross.normalize();
				}
				
				// Calculate the rotational matrix based on the direction vector.
				Matrix rot = Matrix.rotation( nextDir, 2D * Math.PI / sideCount );
				// The column vector (x, y, z, 0) lets the 4x4 rotation act on it, and w = 0 keeps
				// it a direction. Each step turns by 2π / sideCount, for example 45° for 8 sides.
				Matrix rotated = new Matrix( new float[] { cross.x / 2F, cross.y / 2F, cross.z / 2F, 0F }, 4 );
				
				// Track the ring point closest to the previous direction.
				Vector3f first = null;
				float minAngle = Float.POSITIVE_INFINITY;
				
				// Calculate the points in the ring.
				for( k = 0; k < sideCount; k++ )
				{
					if ( k != 0 )
					{
						// Rotations accumulate, so vertex k is the start vector turned k steps
						// about nextDir.
						rotated = rot.multiply( rotated );
					}
					
					// Create a new vector for this step.
					Vector3f newPos = new Vector3f( (float) rotated.get( 0, 0 ), (float) rotated.get( 1, 0 ), (float) rotated.get( 2, 0 ) );
					
					// Keep the point with the smallest angle to the previous direction.
					float testAngle = dir.angle( newPos );
					// The null test keeps a vertex even if every angle is NaN, since NaN <
					// minAngle is false.
					if ( first == null || testAngle < minAngle )
					{
						minAngle = testAngle;
						first = newPos;
					}
					
					// Add the normal to the NBO.
					mesh.getNormals().add( newPos.x );
					mesh.getNormals().add( newPos.y );
					mesh.getNormals().add( newPos.z );
					
					// Add the position on the tube surface to the VBO.
					newPos.scale( SettingsRegistry.renderTubesDiameter.value / 2F );
					mesh.getPositions().add( point.x + newPos.x );
					mesh.getPositions().add( point.y + newPos.y );
					mesh.getPositions().add( point.z + newPos.z );
				}
				
				// Use the closest point as the reference direction for the next ring.
				dir = first;
			}
		}
		
		// With all of the points loaded, add the triangles for each ring.
		for( m = 0; m < meshes.size(); m++ )
		{
			mesh = (MeshBuffer) meshes.get( m );
			for( k = 0; k < mesh.ringCount - 1; k++ )
			{
				// First vertex of slice k. Each slice writes pointCount rings of sideCount
				// vertices, so with 4 points and 8 sides slice 2 starts at vertex 64.
				s = k * pointCount * sideCount;
				
				// Keep track of where we started in the VBO.
				st = mesh.getIndices().size();
				
				// If we're filling in both ends, fill in the first ring.
				if ( SettingsRegistry.renderTubesSegment.value || k == 0 )
				{
					for( i = 0; i < sideCount - 2; i++ )
					{
						mesh.getIndices().add( s );
						mesh.getIndices().add( s + 2 + i );
						mesh.getIndices().add( s + 1 + i );
					}
				}
				
				// Add all of the triangles for each ring.
				for( i = 0; i < pointCount; i++ )
				{
					// p is the first vertex of ring i, and p + sideCount is the matching vertex
					// one ring further on.
					p = s + i * sideCount;
					if ( i == pointCount - 1 && SettingsRegistry.renderTubesSegment.value )
					{
						
						// Create the top cap if this is the last ring.
						for( j = 0; j < sideCount - 2; j++ )
						{
							mesh.getIndices().add( p );
							mesh.getIndices().add( p + j + 1 );
							mesh.getIndices().add( p + j + 2 );
						}
					}
					
					// Otherwise, add two face triangles for each point in the ring.
					else
					{
						for( j = 0; j < sideCount; j++ )
						{
							t = p + j;
							ker = sideCount;
							
							// If this is the last point, skip to the start.
							if ( j == sideCount - 1 )
							{
								// qm is -j, so t + qm is p and the quad wraps back to the ring's
								// first vertex. With 8 sides and j = 7, t + 1 is p + 8, the start
								// of the next ring.
								qm = -( t - p );
								mesh.getIndices().add( t + ker );
								mesh.getIndices().add( t + qm - 1 + ker );
								mesh.getIndices().add( t + qm + ker );
								mesh.getIndices().add( t );
								mesh.getIndices().add( t + qm );
								mesh.getIndices().add( t + 1 );
							}
							
							// Otherwise, just add the next point as necessary.
							else
							{
								mesh.getIndices().add( t );
								mesh.getIndices().add( t + ker + 1 );
								mesh.getIndices().add( t + ker );
								
								// Also add the next point.
								mesh.getIndices().add( t );
								mesh.getIndices().add( t + 1 );
								mesh.getIndices().add( t + ker + 1 );
							}
						}
					}
				}
				
				// Add the closing cap after the last ring when not drawing segments.
				if ( k == mesh.ringCount - 2 && !SettingsRegistry.renderTubesSegment.value )
				{
					// First vertex of slice k + 1, the last slice written to this buffer.
					qm = s + pointCount * sideCount;
					for( j = 0; j < sideCount - 2; j++ )
					{
						mesh.getIndices().add( qm );
						mesh.getIndices().add( qm + 1 + j );
						mesh.getIndices().add( qm + 2 + j );
					}
				}
				
				// Keep track of where we ended in the VBO.
				q = mesh.getIndices().size();
				// Turns buffer-local k into a path slice index. With earlier buffers of ringCount
				// 5, m = 1 and k = 1 give 1 + 4 = 5.
				qrc = k;
				
				// If this isn't the first mesh buffer, add all previous rings in the previous buffers.
				for( j = 0; j < m; j++ )
				{
					qrc += ((MeshBuffer) meshes.get( j )).ringCount - 1;
				}
				segments.add( new MeshSegment( this, ((PathNode) path.get( qrc )).getLabel(), m, st, q ) );
			}
		}
	}
	
	/** Renders the mesh to the specified OpenGL context. */
	public final void render( GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Camera camera )
	{
		
		// Set the diffuse color for this model.
		shader.setMaterialDiffuse( gl, SettingsRegistry.renderTubesColor.value );
		// Colorset 0 draws every buffer whole. Any other value binds only the first buffer and
		// draws it segment by segment.
		if ( SettingsRegistry.renderTubesResidueColorset.value == 0 )
		{
			
			// Iterate through each MeshBuffer.
			for( final Iterator iterator = meshes.iterator(); iterator.hasNext(); )
			{
				final MeshBuffer mesh = (MeshBuffer) iterator.next();
				if ( !mesh.isBuffered() )
				{
					mesh.upload( gl );
				}
				
				// Update the attribute pointers.
				mesh.bindAttributes( gl, shader );
				
				// Render the entire buffer object.
				mesh.draw( gl );
				
				// Disable the attributes.
				MeshBuffer.unbindAttributes( gl, shader );
			}
		}
		
		// Otherwise, render the segments of the first buffer one by one.
		else
		{
			final MeshBuffer first = (MeshBuffer) meshes.get( 0 );
			if ( !first.isBuffered() )
			{
				first.upload( gl );
				// Runs only when the first buffer gets uploaded, so index restarts with each
				// upload.
				index = 0;
			}
			
			// Bind the attributes.
			first.bindAttributes( gl, shader );
			
			// Render each segment.
			for( final Iterator iterator = segments.iterator(); iterator.hasNext(); )
			{
				final MeshSegment segment = (MeshSegment) iterator.next();
				segment.render( gl, shader );
			}
			MeshBuffer.unbindAttributes( gl, shader );
		}
	}
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public final ArrayList getMeshes()
	{
		return meshes;
	}
	
	public final int getIndex()
	{
		return index;
	}
	
	public final void setIndex( int index )
	{
		this.index = index;
	}
}
