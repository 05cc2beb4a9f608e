package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

/** The 3D program's Debug > Render Function: the surface of the function typed into its dialog. */
public class FunctionSurfaceTest {

	/**
	 * Chooses Debug > Render Function from the opened menu, types the function into the dialog's
	 * field and presses OK. Gives what the choice threw, or null.
	 */
	private static Throwable render(final String function) throws Exception {
		final JMenu debug = Application2.getInstance().getMainMenu().getDebugMenu();
		final JMenuItem item = UiSteps.onEdt(new Callable<JMenuItem>() {
			public JMenuItem call() {
				debug.setSelected(true);
				for (int i = 0; i < debug.getItemCount(); i++)
					if (debug.getItem(i) != null && "Render Function".equals(debug.getItem(i).getText()))
						return debug.getItem(i);
				throw new AssertionError("no Debug > Render Function");
			}
		});
		final Throwable[] thrown = new Throwable[1];
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				debug.setSelected(false);
				try {
					item.doClick();
				} catch (RuntimeException e) {
					thrown[0] = e;
				}
			}
		});
		final Dialog dialog = UiSteps.dialog("Render Function");
		UiSteps.typeInto(UiSteps.find(dialog, JTextField.class, null), function);
		UiSteps.press(dialog, "OK");
		UiSteps.closed("Render Function");
		return thrown[0];
	}

	/** The vertices of the surface's mesh, as the view draws them: x, y and z of each in turn. */
	private static FloatBuffer vertices(final Object surface) throws Exception {
		final Field mesh = SurfaceRenderable.class.getDeclaredField("surface");
		final Field vertices = BufferedMesh.class.getDeclaredField("vertices");
		mesh.setAccessible(true);
		vertices.setAccessible(true);
		return (FloatBuffer) vertices.get(mesh.get(surface));
	}

	/**
	 * A sphere's equation gives a mesh on the sphere with each of the three polygonalizations of
	 * the surface settings; a function that the parser does not know is refused and leaves the
	 * surface drawn before.
	 */
	@Test
	public void theTypedFunctionIsDrawnAsItsSurfaceAndAnUnknownOneIsRefused() throws Exception {
		ProgramStarts.startViewer();
		final ProjectState scene = Application2.getInstance().getModel();
		for (int polygonalization = 0; polygonalization < 3; polygonalization++) {
			SettingsRegistry.renderSurfacesPolygonalization.value = polygonalization;
			assertNull(render("x^2 + y^2 + z^2 = 4"));
			assertEquals(1, scene.getSurfaces().size());
			final FloatBuffer v = vertices(scene.getSurfaces().get(0));
			assertFalse(v.limit() == 0);
			for (int i = 0; i < v.limit(); i += 3)
				assertEquals("polygonalization " + polygonalization, 2,
						Math.sqrt(v.get(i) * v.get(i) + v.get(i + 1) * v.get(i + 1) + v.get(i + 2) * v.get(i + 2)), 0.15);
		}
		final Object sphere = scene.getSurfaces().get(0);
		assertTrue(render("foo(x)") instanceof IllegalArgumentException);
		assertEquals(1, scene.getSurfaces().size());
		assertSame(sphere, scene.getSurfaces().get(0));
	}
}
