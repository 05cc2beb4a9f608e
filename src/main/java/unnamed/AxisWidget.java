/*
 * Draws a small orientation gizmo of red, green and blue axes with X/Y/Z labels under its own
 * projection. buildProjection must run before render or drawLabels, because it sets axisLength and
 * pixelScale from the viewport height, and both later calls read them. Mode 0 draws the
 * CrossMarker mesh with 1.5-pixel lines, centred on screen. Mode 1 draws a procedural mesh with a
 * white sphere at the origin and shifts it to the lower-left corner.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;

import javax.vecmath.Point3f;

public final class AxisWidget extends Widget
{
	private BufferedMesh mesh;
	private final int mode;

	private float axisLength;
	/**
	 * Set to 50 divided by viewport height. Mode 0 scales by 0.4/pixelScale, which is 4 at height
	 * 500.
	 */
	private float pixelScale;

	public AxisWidget(int mode, GL2 gl)
	{
		// Build mesh by mode

		switch (mode)
		{
			case 0:
				mesh = new CrossMarker();
				break;
			case 1:
				mesh = new ProceduralMesh(0.3f, 10);
				break;
		}

		this.mode = mode;
		mesh.upload(gl);
	}

	public final Matrix buildProjection(int width, int height)
	{
		// At height 500, pixelScale is 0.1 and minDepth is 30. With tan(pi/8) about 0.414,
		// axisLength is about 72.4 and zFar about 102.4, under a 45 degree vertical aperture.
		pixelScale = 50.f / height;
		float minDepth = 3 / pixelScale;

		float tanAperture = (float) Math.tan(Math.PI / 8);
		float z = minDepth / tanAperture;

		axisLength = z;
		float zFar = axisLength + minDepth;

		float aspect = (float) width / height;
		// Perspective uses the 0.1 near plane as the reference depth. Orthographic uses
		// axisLength, so both views show the same half-height, axisLength times tanAperture, at
		// the gizmo's depth.
		float depthUnit = (SettingsRegistry.projection.value == 0) ? 0.1f : axisLength;

		float top = depthUnit * tanAperture;
		float bottom = -top;
		float left = aspect * bottom;
		float right = aspect * top;

		if (mode == 1)
		{
			// Moves the view window so the origin lands 25 pixels plus the font size from the left
			// and bottom edges. pixelSize is one pixel's height at depthUnit, and subtracting
			// these negative offsets shifts every edge the same way.
			float verticalOffset = -(height - 50) / 2.f + SettingsRegistry.sceneFontSize.value;
			float horizontalOffset = -(width - 50) / 2.f + SettingsRegistry.sceneFontSize.value;

			float pixelSize = depthUnit / height * 2.f * tanAperture;

			float right_offset = pixelSize * horizontalOffset;
			float left_offset = pixelSize * horizontalOffset;
			float top_offset = pixelSize * verticalOffset;
			float bottom_offset = pixelSize * verticalOffset;

			left -= left_offset;
			right -= right_offset;
			top -= top_offset;
			bottom -= bottom_offset;
		}

		if (SettingsRegistry.projection.value == 0)
		{
			return DrawOptions.frustum(left, right, bottom, top, 0.1f, zFar);
		}
		else
		{
			return DrawOptions.ortho(left, right, bottom, top, 0.1f, zFar);
		}
	}

	@Override
	public final void setup() {
		// Unused
	}

	@Override
	public final void teardown() {
		// Unused
	}

	@Override
	public final void render(GL2 gl, ShaderProgram shader, SceneRenderer sceneRenderer, DrawOptions draw, Camera camera)
	{
		draw.loadIdentity();
		draw.translate(0, 0, -axisLength);
		draw.multiply(camera.getViewMatrix());

		shader.setMaterialAmbient(gl, Color.BLACK);
		shader.setMaterialSpecular(gl, Color.WHITE);
		shader.setMaterialShininess(gl, 32f);

		if (mode == 0)
		{
			gl.glLineWidth(1.5f);
			draw.scaleUniform(0.4f / pixelScale);
		}

		mesh.bindAttributes(gl, shader);

		drawAxis(gl, shader, draw, Color.RED, 0);
		drawAxis(gl, shader, draw, Color.GREEN, 1);
		drawAxis(gl, shader, draw, Color.BLUE, 2);

		if (mode == 1)
		{
			shader.setMaterialDiffuse(gl, Color.WHITE);
			sceneRenderer.getSphere().bindAttributes(gl, shader);

			draw.push();
			draw.scaleUniform(0.3f);
			shader.setModelViewMatrix(gl, draw.getTop());
			sceneRenderer.getSphere().draw(gl);
			draw.pop();

			ProceduralMesh.unbindAttributes(gl, shader);
		}

		BufferedMesh.unbindAttributes(gl, shader);
	}

	/**
	 * With the usual post-multiplied stack, the mesh's own +Z axis is turned onto +X for axis 0
	 * and onto +Y for axis 1. Axis 2 leaves it along Z, drawn blue.
	 */
	private void drawAxis(GL2 gl, ShaderProgram shader, DrawOptions draw, Color color, int axis)
	{
		draw.push();
		shader.setMaterialDiffuse(gl, color);

		switch (axis)
		{
			case 0:
				draw.rotate(Math.PI / 2, 1, 0, 0);
				draw.rotate(Math.PI / 2, 0, 1, 0);
				break;
			case 1:
				draw.rotate(-Math.PI / 2, 1, 0, 0);
				break;
		}

		shader.setModelViewMatrix(gl, draw.getTop());

		mesh.draw(gl);

		draw.pop();
	}


	/**
	 * The outer push/pop restores the caller's stack after loadIdentity. Labels sit 4 units out in
	 * mode 1 and 6.5 in mode 0, and mode 0's scale is applied before them.
	 */
	public final void drawLabels(GL2 gl, DrawOptions draw, SceneRenderer sceneRenderer, TexCoordShader effectRenderer, GlyphAtlas glyphProvider, Camera camera)
	{
		draw.push();
		draw.loadIdentity();
		draw.translate(0.f, 0.f, -axisLength);

		if (mode == 0)
			draw.scaleUniform(0.4f / pixelScale);

		draw.multiply(camera.getViewMatrix());
		float length = (mode == 1) ? 4 : 6.5f;

		draw.push();
		draw.translate(length, 0, 0);
		effectRenderer.setModelViewMatrix(gl, draw.getTop());
		sceneRenderer.getBondSet().renderText(gl, effectRenderer, glyphProvider, "X", new Point3f(), 1.f);
		draw.pop();

		draw.push();
		draw.translate(0, length, 0);
		effectRenderer.setModelViewMatrix(gl, draw.getTop());
		sceneRenderer.getBondSet().renderText(gl, effectRenderer, glyphProvider, "Y", new Point3f(), 1.f);
		draw.pop();

		draw.push();
		draw.translate(0, 0, length);
		effectRenderer.setModelViewMatrix(gl, draw.getTop());
		sceneRenderer.getBondSet().renderText(gl, effectRenderer, glyphProvider, "Z", new Point3f(), 1.f);
		draw.pop();

		draw.pop();
	}
}
