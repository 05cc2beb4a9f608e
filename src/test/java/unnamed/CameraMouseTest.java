/*
 * Sends synthetic mouse events to the molecule panel's first child and checks three things: a
 * plain drag changes the view matrix, an Alt drag moves the eye, and the wheel changes the field
 * of view.
 */
package unnamed;

import static org.junit.Assert.assertNotEquals;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Test;

public class CameraMouseTest {

	/** A step of the mouse on the view, through the view's own listeners. */
	private static void mouse(Component view, int id, int x, int modifiers) {
		// Every event has button 1 down plus the given modifiers at a fixed y of 100, so only x
		// moves.
		view.dispatchEvent(new MouseEvent(view, id, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, x, 100, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void dragsRotateAndPanAndTheWheelZooms() {
		MoleculePanel panel = Application2.getInstance().getMoleculePanel();
		panel.setSize(400, 300);
		Camera camera = panel.getCamera();

		double before = camera.getViewMatrix().get(0, 0);
		Component view = panel.getComponent(0);
		mouse(view, MouseEvent.MOUSE_PRESSED, 100, 0);
		mouse(view, MouseEvent.MOUSE_DRAGGED, 140, 0);
		assertNotEquals(before, camera.getViewMatrix().get(0, 0), 1e-6);

		float eyeX = camera.getEye().x;
		// The Alt drag continues the same press, going from x = 140 to 180.
		mouse(view, MouseEvent.MOUSE_DRAGGED, 180, InputEvent.ALT_DOWN_MASK);
		assertNotEquals(eyeX, camera.getEye().x, 1e-9f);

		float fov = camera.getFieldOfView();
		// Scroll amount 3 and rotation 1, one notch in unit-scroll mode.
		view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
		assertNotEquals(fov, camera.getFieldOfView(), 1e-9f);
	}
}
