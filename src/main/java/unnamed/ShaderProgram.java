/*
 * Compiles and links a GLSL program from two classpath shaders named after the concrete class,
 * then caches the shared attribute and uniform locations for the setters. init must run first on a
 * current GL context; it reads subclass locations, makes the program current and writes default
 * light, material and fog values. Setters write uniforms of whichever program is current, so
 * callers use() this one first.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Base for shader programs sharing the attribute and uniform locations below. Subclasses fetch
 * extra locations in bindLocations, and ship their vertex and fragment shaders as
 * materials/shaders/NAME.vert and NAME.frag, under the subclass's own name.
 */
public abstract class ShaderProgram
{
	private static boolean initialized = false;
	/**
	 * These GL object names and every location below stay 0 until init assigns them.
	 */
	private int vertexShader;
	private int fragmentShader;
	private int program;
	private int attribVertexPosition;
	private int attribVertexNormal;
	private int uniformProjection;
	private int uniformModelView;
	private int uniformNormal;
	private int uniformLightDiffuse;
	private int uniformLightSpecular;
	private int uniformLightDirection;
	private int uniformLightHalfVector;
	private int uniformMaterialAmbient;
	private int uniformMaterialDiffuse;
	private int uniformMaterialSpecular;
	private int uniformMaterialShininess;
	private int uniformMaterialAlpha;
	private int uniformFogMode;
	private int uniformFogColor;
	private int uniformFogDensity;
	private int uniformFogStart;
	private int uniformFogEnd;
	
	private void compileShader( GL2 gl, int id, String source )
	{
		// The GLSL version line is passed ahead of the source.
		gl.glShaderSource( id, 2, new String[] { gl.getContext().getGLSLVersionString(), source }, null );
		gl.glCompileShader( id );
		// Attaching uses the program field, so init must create the program before compiling
		// either shader.
		gl.glAttachShader( program, id );
	}
	
	/**
	 * The GLSL source of the subclass's shader of the kind, "vert" or "frag".
	 */
	private String loadSource( String kind )
	{
		try
		{
			// The leading slash resolves from the classpath root, so PhongIllumination with kind
			// "frag" reads /materials/shaders/PhongIllumination.frag.
			return AppUtils.readStreamText( getClass().getResourceAsStream( "/materials/shaders/" + getClass().getSimpleName() + "." + kind ) );
		}
		catch( IOException e )
		{
			// A read failure reaches the caller of init as UncheckedIOException.
			throw new UncheckedIOException( e );
		}
	}
	
	public final void init( GL2 gl )
	{
		program = gl.glCreateProgram();
		vertexShader = gl.glCreateShader( GL2.GL_VERTEX_SHADER );
		compileShader( gl, vertexShader, loadSource( "vert" ) );
		fragmentShader = gl.glCreateShader( GL2.GL_FRAGMENT_SHADER );
		compileShader( gl, fragmentShader, loadSource( "frag" ) );
		gl.glLinkProgram( program );
		gl.glValidateProgram( program );
		// Locations are queried after linking, when GL assigns them; a name the linked program
		// does not use gives -1, and GL ignores uniform writes to -1.
		attribVertexPosition = gl.glGetAttribLocation( program, "a_vertex_position" );
		attribVertexNormal = gl.glGetAttribLocation( program, "a_vertex_normal" );
		uniformProjection = gl.glGetUniformLocation( program, "u_matrix_projection" );
		uniformModelView = gl.glGetUniformLocation( program, "u_matrix_mv" );
		uniformNormal = gl.glGetUniformLocation( program, "u_matrix_normal" );
		uniformLightDiffuse = gl.glGetUniformLocation( program, "u_light_diffuse_color" );
		uniformLightSpecular = gl.glGetUniformLocation( program, "u_light_specular_color" );
		uniformLightDirection = gl.glGetUniformLocation( program, "u_light_direction" );
		uniformLightHalfVector = gl.glGetUniformLocation( program, "u_light_half_vector" );
		uniformMaterialAmbient = gl.glGetUniformLocation( program, "u_material_ambient_color" );
		uniformMaterialDiffuse = gl.glGetUniformLocation( program, "u_material_diffuse_color" );
		uniformMaterialSpecular = gl.glGetUniformLocation( program, "u_material_specular_color" );
		uniformMaterialShininess = gl.glGetUniformLocation( program, "u_material_shininess" );
		uniformMaterialAlpha = gl.glGetUniformLocation( program, "u_material_alpha" );
		uniformFogMode = gl.glGetUniformLocation( program, "u_fog_mode" );
		uniformFogColor = gl.glGetUniformLocation( program, "u_fog_color" );
		uniformFogDensity = gl.glGetUniformLocation( program, "u_fog_density" );
		uniformFogStart = gl.glGetUniformLocation( program, "u_fog_start" );
		uniformFogEnd = gl.glGetUniformLocation( program, "u_fog_end" );
		bindLocations( gl, program );
		// glUniform calls act only on the program in use, so it is made current before the
		// defaults below and stays current when init returns.
		gl.glUseProgram( program );
		// Material diffuse gets no default here; renderers set it before drawing.
		setLightDirection( gl, 0.1F, 0.1F, 1F );
		setLightDiffuse( gl, Color.WHITE );
		setLightSpecular( gl, Color.WHITE );
		setMaterialAmbient( gl, Color.BLACK );
		setMaterialSpecular( gl, new Color( 85, 85, 85 ) );
		setMaterialShininess( gl, 32F );
		setMaterialAlpha( gl, 1F );
		setFogMode( gl, 0 );
		setFogColor( gl, Color.BLACK );
		setFogDensity( gl, 1F );
		setFogStart( gl, 0.25F );
		setFogEnd( gl, 0.75F );
	}
	
	protected abstract void bindLocations( GL2 gl, int program );
	
	public final void use( GL2 gl )
	{
		gl.glUseProgram( program );
	}
	
	public static void unuse( GL2 gl )
	{
		gl.glUseProgram( 0 );
	}
	
	private static void uploadMatrix( GL2 gl, int uniform, Matrix matrix )
	{
		float[] values = new float[matrix.getRowCount() * matrix.getColumnCount()];
		for( int i = 0; i < matrix.getRowCount(); i++ )
		{
			for( int j = 0; j < matrix.getColumnCount(); j++ )
			{
				// Element (i, j) lands at i + j * columns, the column-major order GL expects with
				// transpose false; in a 4x4 matrix get(1, 2) goes to index 9.
				values[i + j * matrix.getColumnCount()] = (float) matrix.get( i, j );
			}
		}
		// Only 3- and 4-column matrices are sent; any other size fills the array and uploads
		// nothing.
		switch (matrix.getColumnCount()) {
		case 3:
			gl.glUniformMatrix3fv( uniform, 1, false, values, 0 );
			break;
		case 4:
			gl.glUniformMatrix4fv( uniform, 1, false, values, 0 );
			break;
		}
	}
	
	public final void setProjectionMatrix( GL2 gl, Matrix projection )
	{
		uploadMatrix( gl, uniformProjection, projection );
	}
	
	public final void setModelViewMatrix( GL2 gl, Matrix mvMatrix )
	{
		uploadMatrix( gl, uniformModelView, mvMatrix );
		// The normal matrix is the inverse transpose of the block in rows and columns 0 to 2,
		// which keeps normals perpendicular under non-uniform scaling and leaves out translation.
		Matrix normal = mvMatrix.submatrix( 0, 2, 0, 2 );
		normal = normal.inverse().transpose();
		uploadMatrix( gl, uniformNormal, normal );
	}
	
	private static void uploadColor( GL2 gl, int uniform, Color color )
	{
		// getColorComponents gives RGB without alpha, each from 0 to 1, so new Color(85, 85, 85)
		// yields about 0.333 each.
		float[] rgb = color.getColorComponents( new float[4] );
		gl.glUniform3f( uniform, rgb[0], rgb[1], rgb[2] );
	}
	
	public final void setLightDiffuse( GL2 gl, Color color )
	{
		uploadColor( gl, uniformLightDiffuse, color );
	}
	
	public final void setLightSpecular( GL2 gl, Color color )
	{
		uploadColor( gl, uniformLightSpecular, color );
	}
	
	public final void setLightDirection( GL2 gl, float x, float y, float z )
	{
		gl.glUniform3f( uniformLightDirection, x, y, z );
		// The raw vector goes to the direction uniform, its normalized form to the half vector:
		// (0.1, 0.1, 1) has norm about 1.01 and becomes about (0.099, 0.099, 0.990). A zero vector
		// gives NaN components.
		double norm = Math.sqrt( x * x + y * y + z * z );
		gl.glUniform3f( uniformLightHalfVector, x / (float) norm, y / (float) norm, z / (float) norm );
	}
	
	public final void setMaterialAmbient( GL2 gl, Color color )
	{
		uploadColor( gl, uniformMaterialAmbient, color );
	}
	
	public final void setMaterialDiffuse( GL2 gl, Color color )
	{
		uploadColor( gl, uniformMaterialDiffuse, color );
	}
	
	public final void setMaterialSpecular( GL2 gl, Color color )
	{
		uploadColor( gl, uniformMaterialSpecular, color );
	}
	
	public final void setMaterialShininess( GL2 gl, float shininess )
	{
		gl.glUniform1f( uniformMaterialShininess, shininess );
	}
	
	public final void setMaterialAlpha( GL2 gl, float alpha )
	{
		gl.glUniform1f( uniformMaterialAlpha, alpha );
	}
	
	public final void setFogMode( GL2 gl, int mode )
	{
		gl.glUniform1i( uniformFogMode, mode );
	}
	
	public final void setFogColor( GL2 gl, Color color )
	{
		uploadColor( gl, uniformFogColor, color );
	}
	
	public final void setFogDensity( GL2 gl, float density )
	{
		gl.glUniform1f( uniformFogDensity, density );
	}
	
	public final void setFogStart( GL2 gl, float start )
	{
		gl.glUniform1f( uniformFogStart, start );
	}
	
	public final void setFogEnd( GL2 gl, float end )
	{
		gl.glUniform1f( uniformFogEnd, end );
	}
	
	/**
	 * Returns -1 when the linked program has no active a_vertex_position, and 0 before init.
	 */
	public final int getVertexPositionAttrib()
	{
		return attribVertexPosition;
	}
	
	public final int getVertexNormalAttrib()
	{
		return attribVertexNormal;
	}
	
}
