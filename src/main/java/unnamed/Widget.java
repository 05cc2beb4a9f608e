/*
 * Base for overlay widgets: subclasses supply setup, teardown and a render call given the GL
 * context, shader, scene, draw stack and camera.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

public abstract class Widget
{
	// Setup - Teardown - Rendering

	public Widget()
	{
		new ArrayList();
	}

	public abstract void setup();

	public abstract void teardown();

	public abstract void render(GL2 gl, ShaderProgram shader, SceneRenderer sceneRenderer, DrawOptions draw, Camera camera);
}
