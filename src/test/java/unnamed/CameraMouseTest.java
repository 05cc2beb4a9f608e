package unnamed;

import static org.junit.Assert.assertNotEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Test;

public class CameraMouseTest {

	private static MouseEvent mouse(MoleculePanel panel, int id, int x, int modifiers) {
		return new MouseEvent(panel, id, 0, modifiers, x, 100, 1, false);
	}

	@Test
	public void dragsRotateAndPanAndTheWheelZooms() {
		MoleculePanel panel = Application2.getInstance().getMoleculePanel();
		panel.setSize(400, 300);
		Camera camera = panel.getCamera();

		double before = camera.getViewMatrix().get(0, 0);
		panel.getTools().mousePressed(mouse(panel, MouseEvent.MOUSE_PRESSED, 100, 0));
		panel.getTools().mouseDragged(mouse(panel, MouseEvent.MOUSE_DRAGGED, 140, 0));
		assertNotEquals(before, camera.getViewMatrix().get(0, 0), 1e-6);

		float eyeX = camera.getEye().x;
		panel.getTools().mouseDragged(mouse(panel, MouseEvent.MOUSE_DRAGGED, 180, InputEvent.ALT_DOWN_MASK));
		assertNotEquals(eyeX, camera.getEye().x, 1e-9f);

		float fov = camera.getFieldOfView();
		panel.getTools().mouseWheelMoved(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, 0, 100, 100, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
		assertNotEquals(fov, camera.getFieldOfView(), 1e-9f);
	}
}
