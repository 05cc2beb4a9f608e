package unnamed;

import com.jogamp.opengl.GL2;

/**
 * A {@link ShaderProgram} with an additional texture coordinate attribute and a dimension uniform.
 */
public final class TexCoordShader extends ShaderProgram
{
	static {
		new Reference( ReferenceType.JOURNAL_ARTICLE );
	}
	/**
	 * The vertex attribute for any texture coordinates.
	 */
	private int texCoordAttrib;
	/**
	 * The uniform holding the width and height for this shader.
	 */
	private int dimensionUniform;
	
	/** {@inheritDoc} */
	@Override
	protected final void bindLocations( GL2 gl, int program )
	{
		// Runs during init after linking. GL returns -1 for a name the shader does not use.
		texCoordAttrib = gl.glGetAttribLocation( program, "a_vertex_texcoord" );
		dimensionUniform = gl.glGetUniformLocation( program, "u_dimension" );
	}
	
	/**
	 * Sets the image dimensions of this texture coordinate shader.
	 * @param width The texture coordinate image width.
	 * @param height The texture coordinate image height.
	 */
	public final void setDimension( GL2 gl, float width, float height )
	{
		// glUniform writes to the program currently in use, so this program must be bound.
		gl.glUniform2f( dimensionUniform, width, height );
	}
	
	/**
	 * Gets the texture coordinate attribute location.
	 * @return The location of the texture coordinate attribute.
	 */
	public final int getTexCoordAttrib()
	{
		return texCoordAttrib;
	}
}
