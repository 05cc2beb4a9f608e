/*
 * Draws a molecular surface mesh built once from a VolumeGrid, reading its look from
 * SettingsRegistry on every frame. render sets material colours, line width and point size, picks
 * points, wireframe or filled mode, uploads the mesh on first use, then binds, draws and unbinds
 * it under the model-view matrix from options; isTransparent follows the alpha setting.
 */
package unnamed;

import com.jogamp.opengl.GL2;

/**
 * Represents an implemented surface geometry for a molecule.
 */
public final class SurfaceRenderable extends RenderableObject
{
	public static final Reference citation;
	static
	{
		citation = new Reference( ReferenceType.JOURNAL_ARTICLE );
		citation.addAuthor( new Author( "Dong", "Xu" ) );
		citation.addAuthor( new Author( "Yang", "Zhang" ) );
		citation.setTitle( "Generating Triangulated Macromolecular Surfaces by Euclidean Distance Transform" );
		citation.setPublisher( "PLoS One" );
		citation.setYear( 2009 );
		citation.setPageStart( 4 );
		citation.setPages( 1 );
		citation.setPageEnd( 11 );
	}
	private ConfigurableMesh surface;
	private boolean dirty = false;
	
	public SurfaceRenderable( VolumeGrid grid )
	{
		surface = new ConfigurableMesh( grid );
	}
	
	/** {@inheritDoc} */
	@Override
	public final void render( GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Matrix transform )
	{
		// Don't draw anything if we don't have a valid surface.
		if ( surface != null )
		{
			// Set up material colors, line width and point size.
			shader.setMaterialAmbient( gl, SettingsRegistry.renderAtomsSurfacesAmbient.value );
			shader.setMaterialSpecular( gl, SettingsRegistry.renderAtomsSurfacesSpecular.value );
			shader.setMaterialShininess( gl, (float) SettingsRegistry.renderSurfacesShininess.value );
			shader.setMaterialDiffuse( gl, SettingsRegistry.renderSurfacesColor.value );
			gl.glLineWidth( SettingsRegistry.renderSurfacesStrokeWidth.value );
			gl.glPointSize( SettingsRegistry.renderSurfacesPointWidth.value );
			// Type 0 draws points, 1 a wireframe and 2 filled triangles; any other value keeps
			// whatever modes the mesh last had.
			switch( SettingsRegistry.renderSurfacesType.value )
			{
				case 0:
					surface.setPointsMode( true );
					surface.setWireframe( false );
					break;
				
				case 1:
					surface.setWireframe( true );
					surface.setPointsMode( false );
					break;
				
				case 2:
					surface.setWireframe( false );
					surface.setPointsMode( false );
					break;
			}
			// Only the first frame uploads; later frames reuse the mesh buffers.
			if ( !surface.isBuffered() )
			{
				surface.upload( gl );
			}
			surface.bindAttributes( gl, shader );
			// Setting the model-view matrix here also recomputes the shader's normal matrix from
			// it.
			shader.setModelViewMatrix( gl, options.getTop() );
			surface.draw( gl );
			ConfigurableMesh.unbindAttributes( gl, shader );
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public final String getLabel()
	{
		return "Surface";
	}
	
	/** {@inheritDoc} */
	@Override
	public final boolean isTransparent()
	{
		// The comparison is exact, so any alpha other than precisely 1, such as 0.99, marks the
		// surface transparent.
		if ( SettingsRegistry.renderSurfacesAlpha.value != 1F )
		{
			return true;
		}
		return false;
	}
}
