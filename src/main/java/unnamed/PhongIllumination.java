/*
 * Shader program whose sources load from PhongIllumination.vert and .frag and which adds no
 * locations beyond the shared ones; its public citation Reference is filled once when the class
 * loads.
 */
package unnamed;

import com.jogamp.opengl.GL2;

public final class PhongIllumination extends ShaderProgram
{
	public static final Reference citation;
	
	static
	{
		citation = new Reference( ReferenceType.JOURNAL_ARTICLE );
		citation.addAuthor( new Author( "Tuong", "Phong" ) );
		citation.setTitle( "Illumination for Computer Generated Pictures" );
		citation.setPublisher( "Comm. of the ACM" );
		citation.setYear( 1975 );
		citation.setPageStart( 18 );
		citation.setPages( 311 );
		citation.setPageEnd( 317 );
	}
	
	/** {@inheritDoc} */
	@Override
	protected final void bindLocations( GL2 gl, int program )
	{
		// No additional locations are needed.
	}
}
