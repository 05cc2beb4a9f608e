package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * Represents an abstract measurement object, which displays line geometry and
 * carries a text label with its position.
 */
public abstract class Measurement extends RenderableObject
{
	/**
	 * Null until the first setMeasurement, and render draws nothing until then.
	 */
	private ProceduralMesh geometry;
	private Point3f position;
	private String label;
	
	/** Rebuilds this measurement. */
	protected abstract void rebuild();
	
	/**
	 * Sets this measurement representation.
	 * @param vertices The set of vertices to draw.
	 * @param normals The normals of the vertices.
	 * @param indices The line indices, or null.
	 * @param position The position to draw the label at.
	 * @param label The text to render over this measurement.
	 */
	protected final void setMeasurement( ArrayList vertices, ArrayList normals, ArrayList indices, Point3f position, String label )
	{
		
		// Rebuild the underlying geometry.
		this.geometry = new ProceduralMesh( vertices, normals, indices );
		this.geometry.setLinesMode( true );
		// Keeps the given Point3f itself, not a copy.
		this.position = position;
		this.label = label;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void render( GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Matrix transform )
	{
		
		// If we don't have any geometry, there's nothing to render!
		if ( geometry != null )
		{
			// Upload is deferred to render, the only method that receives a GL context.
			if ( !geometry.isBuffered() )
			{
				geometry.upload( gl );
			}
			
			// Bind the geometry.
			geometry.bindAttributes( gl, shader );
			
			// Apply the current model-view transformation.
			shader.setModelViewMatrix( gl, options.getTop() );
			
			// Draw the geometry.
			geometry.draw( gl );
			
			// Unbind the geometry.
			ProceduralMesh.unbindAttributes( gl, shader );
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public String getLabel()
	{
		return "Measurement";
	}
	
	/** Gets this measurement position. */
	public final Point3f getPosition()
	{
		return position;
	}
	
	/** Gets the text label. */
	public final String getLabelText()
	{
		return label;
	}
	
	/** {@inheritDoc} */
	@Override
	public final boolean isTransparent()
	{
		return false;
	}
}
