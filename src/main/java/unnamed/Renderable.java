package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

/**
 * A node drawn with a model matrix; children are added through addChild.
 */
public interface Renderable {
	void render(GL2 gl, ShaderProgram shader, SceneRenderer renderer, DrawOptions options, Matrix model);
	
	ArrayList getChildren();
	void addChild(Renderable child);
	String getLabel();

	/** The object's own copies of the render settings, which SettingsRegistry.mergeSetting updates. */
	ArrayList getSettings();
}
