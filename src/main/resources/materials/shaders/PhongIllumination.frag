// Phong illumination of each fragment by one directional light: ambient, diffuse and specular.
uniform vec3 u_light_diffuse_color;
uniform vec3 u_light_specular_color;
uniform vec3 u_light_direction;
uniform vec3 u_light_half_vector;
uniform vec3 u_material_ambient_color;
uniform vec3 u_material_diffuse_color;
uniform vec3 u_material_specular_color;
uniform float u_material_shininess;
uniform float u_material_alpha;
varying vec3 v_normal;

void main()
{
	vec3 normal = normalize( v_normal );
	float diffuse = max( dot( normal, normalize( u_light_direction ) ), 0.0 );
	float specular = diffuse > 0.0 ? pow( max( dot( normal, u_light_half_vector ), 0.0 ), u_material_shininess ) : 0.0;
	gl_FragColor = vec4( u_material_ambient_color + u_material_diffuse_color * u_light_diffuse_color * diffuse
			+ u_material_specular_color * u_light_specular_color * specular, u_material_alpha );
}
