/*
 * Hosts a GLJPanel whose GLEventListener callbacks (init, reshape, display) draw the 3D document,
 * with a progress bar below it. Mouse and key events from the canvas go to the ToolRegistry,
 * except popup triggers, which open the main menu's popup. Picking is deferred: a mouse release
 * stores pickPoint and repaints. The next display then draws the scene in pick colours, reads the
 * pixel under the point, selects the matching renderable and clears the buffers before drawing the
 * real frame. The camera is shared by the spin animation, centerView and display, which rebuilds
 * the model-view matrix from it on every frame.
 */
package unnamed;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * The 3D view: a GL panel that draws the document's renderables and widgets through the shader,
 * with the camera, the mouse tools (rotate, pan, zoom, inertia, pick), the spin animation and a
 * progress bar for loading. Where the shader program cannot be built, the view shows only its
 * background.
 */
public final class MoleculePanel extends JPanel implements GLEventListener {
	private final Application2 app;
	private final GLJPanel canvas;
	private final Camera camera = new Camera();
	private final SceneRenderer renderers;
	private final DrawOptions drawOptions = new DrawOptions();
	private final ToolRegistry tools = new ToolRegistry();
	private final SpinTarget spinner;
	private final AnimationToggle animation;
	private final GlyphAtlas textRenderer = new GlyphAtlas();
	private final JProgressBar progress = new JProgressBar(0, 100);
	private ShaderProgram shader;
	private AxisWidget compass;
	/**
	 * Set when init cannot build the shader; display then only clears to the background colour and
	 * returns.
	 */
	private boolean shaderFailed;
	/**
	 * Pending pick position in canvas pixels, set by a mouse release and set back to null by the
	 * next display that handles it.
	 */
	private Point pickPoint;

	public MoleculePanel(final Application2 app) {
		super(new BorderLayout());
		this.app = app;
		this.renderers = new SceneRenderer(app);
		this.spinner = new SpinTarget(app);
		this.animation = new AnimationToggle(app) {
			/**
			 * Each tick of the spin animation turns the view a little about the vertical axis.
			 */
			@Override
			public void timingEvent(float fraction) {
				// Each tick turns the view by 0.02 about the y axis. The turn is multiplied in
				// front of the current view matrix, so successive ticks add to the orientation
				// already there.
				camera.setViewMatrix(Matrix.rotation(new Vector3f(0, 1, 0), 0.02).multiply(camera.getViewMatrix()));
				refresh();
			}
		};
		canvas = new GLJPanel(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
		canvas.addGLEventListener(this);
		add(canvas, BorderLayout.CENTER);
		progress.setStringPainted(true);
		progress.setVisible(false);
		add(progress, BorderLayout.SOUTH);
		// The default tool ignores every event except a release, which requests a pick.
		tools.setTool(new ViewMouseHandler() {
			@Override
			protected void onClick() {
			}

			@Override
			protected void onRelease() {
			}

			@Override
			protected void onPress() {
			}

			@Override
			protected void onDrag(MouseEvent e) {
			}

			@Override
			protected void onPressed(MouseEvent e) {
			}

			/**
			 * A release picks the object under the pointer.
			 */
			@Override
			protected void onReleased(MouseEvent e) {
				pickPoint = e.getPoint();
				refresh();
			}

			@Override
			protected void onMove(MouseEvent e) {
			}

			@Override
			protected void onKeyPressed(KeyEvent e) {
			}

			@Override
			protected void onKeyReleased(KeyEvent e) {
			}
		});
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				tools.mouseClicked(e);
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// Takes focus first, so the key listener added below receives keys once the user
				// has clicked in the view.
				canvas.requestFocusInWindow();
				// The popup trigger is checked on both press and release because AWT platforms
				// differ in which of the two events is the trigger.
				if (!showPopup(e))
					tools.mousePressed(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (!showPopup(e))
					tools.mouseReleased(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				tools.mouseDragged(e);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				tools.mouseMoved(e);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				tools.mouseEntered(e);
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				tools.mouseWheelMoved(e);
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		canvas.addMouseWheelListener(mouse);
		canvas.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				tools.keyPressed(e);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				tools.keyReleased(e);
			}
		});
		updateFont();
	}

	/**
	 * On the platform's popup trigger, shows the menu bar's popup menu at the pointer.
	 */
	private boolean showPopup(MouseEvent e) {
		if (!e.isPopupTrigger())
			return false;
		// A new popup menu is filled from the main menu on every trigger, so it reflects the
		// menu's current state.
		JPopupMenu menu = new JPopupMenu();
		app.getMainMenu().populatePopupMenu(menu);
		menu.show(canvas, e.getX(), e.getY());
		return true;
	}

	public Camera getCamera() {
		return camera;
	}

	public SceneRenderer getRenderers() {
		return renderers;
	}

	public GlyphAtlas getTextRenderer() {
		return textRenderer;
	}

	public ToolRegistry getTools() {
		return tools;
	}

	public SpinTarget getSpinner() {
		return spinner;
	}

	public AnimationToggle getAnimation() {
		return animation;
	}

	/**
	 * The spin animation, which a click turns on or off.
	 */
	public AnimationToggle toggle() {
		// Returns the same object as getAnimation.
		return animation;
	}

	public MainMenu getMainMenu() {
		return app.getMainMenu();
	}

	/**
	 * The receiver of pointer moves over the view.
	 */
	public MoleculePanel getHover() {
		return this;
	}

	/**
	 * A pointer move over the view; the view is drawn again so that hover effects follow it.
	 */
	public void dispatch(Object source, Object target, int x, int y) {
		// The arguments are not used; any pointer move only repaints.
		refresh();
	}

	public void refresh() {
		canvas.repaint();
	}

	/**
	 * Lays the view out, so that its width and height are current before they are read.
	 */
	public void prepare() {
		validate();
	}

	/**
	 * Shows the progress of a long load with its message; a negative fraction hides the bar.
	 */
	public void setProgress(float fraction, String message) {
		// A fraction of 0.5 shows 50; a negative fraction hides the bar and sets it to 0, and
		// values above 1 are clamped to 100 by the progress bar's range.
		progress.setVisible(fraction >= 0);
		progress.setValue(Math.round(Math.max(0, fraction) * 100));
		progress.setString(message);
		// Paints the bar at once instead of waiting for the event queue, so progress appears
		// during a load that runs on the calling thread.
		progress.paintImmediately(0, 0, progress.getWidth(), progress.getHeight());
	}

	/**
	 * The atoms of the document: its 3D atoms and those of its macromolecules.
	 */
	private java.util.ArrayList sceneAtoms() {
		// Molecules and layers of the document state are both taken as atoms; centerView casts
		// every entry to Atom3.
		java.util.ArrayList atoms = new java.util.ArrayList(app.getDocumentState().getMolecules());
		atoms.addAll(app.getDocumentState().getLayers());
		return atoms;
	}

	/**
	 * Aims the camera at the centre of the atoms; with fit set it also backs off until all of
	 * them are in view and faces them straight on.
	 */
	public void centerView(boolean fit) {
		java.util.ArrayList atoms = sceneAtoms();
		// Starts at opposite extremes so the first atom sets both corners of the bounding box.
		Point3f min = new Point3f(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE), max = new Point3f(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
		for (Object o : atoms) {
			Point3f p = ((Atom3) o).getCoordinates();
			min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z));
			max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z));
		}
		// With no atoms the corners would still be at ±MAX_VALUE, so the box collapses to the
		// origin.
		if (atoms.isEmpty()) {
			min.set(0, 0, 0);
			max.set(0, 0, 0);
		}
		// The target is the centre of the bounding box, not the mean position: atoms at x = 0, 1
		// and 10 centre at x = 5.
		camera.getTarget().set((min.x + max.x) / 2, (min.y + max.y) / 2, (min.z + max.z) / 2);
		// display translates by minus the eye's x and y, so clearing the eye removes any panning.
		camera.getEye().set(0, 0, 0);
		if (fit) {
			// The radius is half the box diagonal, at least 1, so an empty or single-atom scene
			// still gets a usable distance.
			float radius = Math.max(1, min.distance(max) / 2);
			camera.setViewMatrix(Matrix.identity(4, 4));
			// A field of view of 60 with radius 5 gives 5 / tan 30° ≈ 8.66, plus 5, so a distance
			// of about 13.66.
			camera.setDistance(radius / (float) Math.tan(Math.toRadians(camera.getFieldOfView() / 2)) + radius);
			// The far plane lies past the whole sphere with 10 units to spare: a distance of 13.66
			// and a radius of 5 give 33.66.
			camera.setFarPlane(camera.getDistance() + 2 * radius + 10);
		}
		refresh();
	}

	public void fitCamera() {
		centerView(true);
	}

	/**
	 * Builds the label glyphs again from the scene font settings.
	 */
	public void updateFont() {
		// The bold and italic flags are ORed together; with neither set the style is 0, which is
		// Font.PLAIN.
		int style = (SettingsRegistry.sceneFontBold.value ? Font.BOLD : 0) | (SettingsRegistry.sceneFontItalic.value ? Font.ITALIC : 0);
		textRenderer.buildAtlas(new Font(SettingsRegistry.sceneFontFamily.value, style, SettingsRegistry.sceneFontSize.value));
		refresh();
	}

	/**
	 * The view drawn into an image of the given size.
	 */
	public BufferedImage renderToImage(int width, int height, boolean opaque) {
		BufferedImage image = new BufferedImage(width, height, opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		// Scales canvas coordinates to the image size: an 800×600 canvas and a 1600×1200 image
		// give a factor of 2 on both axes, and Math.max(1, …) keeps a zero-sized canvas from
		// dividing by zero.
		g.scale((double) width / Math.max(1, canvas.getWidth()), (double) height / Math.max(1, canvas.getHeight()));
		canvas.paint(g);
		g.dispose();
		return image;
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		// Depth testing is turned on once here and stays on for every frame.
		gl.glEnable(GL.GL_DEPTH_TEST);
		try {
			shader = new PhongIllumination();
			shader.init(gl);
		} catch (RuntimeException e) {
			shader = null;
			shaderFailed = true;
		}
		compass = new AxisWidget(SettingsRegistry.compassType.value, gl);
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {
	}

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		drawable.getGL().glViewport(0, 0, width, height);
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();
		Color bg = SettingsRegistry.colorBackground.value;
		gl.glClearColor(bg.getRed() / 255f, bg.getGreen() / 255f, bg.getBlue() / 255f, 1);
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		// Without a shader nothing else is drawn, so the clear above gives the background-only
		// view.
		if (shader == null || shaderFailed)
			return;
		// Renderer buffers are built on the first frame and again whenever they are marked dirty;
		// this happens here because it needs the GL context that display provides.
		if (renderers.getSphere() == null || renderers.isDirty())
			renderers.init(gl);
		shader.use(gl);
		// Aspect ratio is width over height, with the height floored at 1 for a zero-height
		// surface.
		float aspect = (float) drawable.getSurfaceWidth() / Math.max(1, drawable.getSurfaceHeight());
		// Half the frustum height at the near plane of 0.1: with a field of view of 60 this is 0.1
		// × tan 30° ≈ 0.0577, and an aspect of 2 makes the half-width about 0.1155.
		float top = 0.1f * (float) Math.tan(Math.toRadians(camera.getFieldOfView() / 2));
		shader.setProjectionMatrix(gl, DrawOptions.frustum(-top * aspect, top * aspect, -top, top, 0.1f, camera.getFarPlane()));
		// The model-view matrix backs off by the distance and pans by the eye, applies the view
		// rotation, and then moves the target to the origin, so rotation turns the scene about the
		// target.
		drawOptions.loadIdentity();
		drawOptions.translate(-camera.getEye().x, -camera.getEye().y, -camera.getDistance());
		drawOptions.multiply(camera.getViewMatrix());
		Point3f t = camera.getTarget();
		drawOptions.translate(-t.x, -t.y, -t.z);
		if (pickPoint != null) {
			// Pick pass: each renderable is drawn in its own colour, and the pixel under pickPoint
			// tells which one was hit.
			renderers.resetPickColors();
			renderers.render(gl, shader, renderers, drawOptions);
			ByteBuffer pixel = ByteBuffer.allocate(4);
			// GL counts rows from the bottom and AWT from the top, so y is flipped: a click at y =
			// 10 on a 400-pixel surface reads row 390.
			gl.glReadPixels(pickPoint.x, drawable.getSurfaceHeight() - pickPoint.y, 1, 1, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, pixel);
			// Java bytes are signed, so & 255 turns −1 into 255 before the colour is built; alpha
			// is not used.
			int rgb = new Color(pixel.get(0) & 255, pixel.get(1) & 255, pixel.get(2) & 255).getRGB();
			Renderable picked = renderers.getPicked(rgb);
			// The selection is cleared first, so a click on empty background deselects everything.
			app.getDocumentState().getSelection().clear();
			if (picked != null)
				app.getDocumentState().getSelection().add(picked);
			pickPoint = null;
			// Clears the pick-colour image and binds the shader again before the normal pass is
			// drawn over it.
			gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
			shader.use(gl);
		}
		for (Object o : app.getDocumentState().getAnnotations()) {
			// Each widget gets its own push and pop, so transforms applied inside one widget do
			// not carry over to the next.
			drawOptions.push();
			shader.setModelViewMatrix(gl, drawOptions.getTop());
			((Widget) o).render(gl, shader, renderers, drawOptions, camera);
			drawOptions.pop();
		}
		// the measurements and unit cells of the document, then its function surfaces
		java.util.ArrayList renderables = new java.util.ArrayList(app.getDocumentState().getBonds());
		renderables.addAll(app.getDocumentState().getSurfaces());
		// Every entry must be a Renderable; it gets the current top matrix to draw with.
		for (Object o : renderables) {
			drawOptions.push();
			((Renderable) o).render(gl, shader, renderers, drawOptions, drawOptions.getTop());
			drawOptions.pop();
		}
		// the compass, in its own projection over the scene
		if (SettingsRegistry.renderCompass.value) {
			// Only depth is cleared, so the compass is drawn over the scene without being hidden
			// by it.
			gl.glClear(GL.GL_DEPTH_BUFFER_BIT);
			shader.setProjectionMatrix(gl, compass.buildProjection(drawable.getSurfaceWidth(), drawable.getSurfaceHeight()));
			compass.render(gl, shader, renderers, drawOptions, camera);
		}
		ShaderProgram.unuse(gl);
	}
}
