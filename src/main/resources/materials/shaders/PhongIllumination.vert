// Phong illumination: the vertex in eye space, its normal passed on to the fragment shader.
attribute vec3 a_vertex_position;
attribute vec3 a_vertex_normal;
uniform mat4 u_matrix_projection;
uniform mat4 u_matrix_mv;
uniform mat3 u_matrix_normal;
varying vec3 v_normal;

void main()
{
	v_normal = u_matrix_normal * a_vertex_normal;
	gl_Position = u_matrix_projection * u_matrix_mv * vec4( a_vertex_position, 1.0 );
}
