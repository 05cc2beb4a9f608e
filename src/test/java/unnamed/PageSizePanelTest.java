package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class PageSizePanelTest {

	@Test
	public void presetFillsTheSizeAndATypedHeightIsCapped() throws Exception {
		PageSizePanel panel = new PageSizePanel(EditorStart.start());
		panel.unitCombo.setSelectedIndex(5); // A4
		assertFalse(panel.widthField.isEnabled());
		assertEquals(new Dimension(595, 842), panel.getPageSize());

		panel.unitCombo.setSelectedItem("Custom");
		panel.widthField.setText("300");
		panel.heightField.setText("99999");
		for (java.awt.event.KeyListener l : panel.heightField.getKeyListeners())
			l.keyReleased(new KeyEvent(panel.heightField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_9, '9'));
		assertEquals(new Dimension(300, 5000), panel.getPageSize());
	}
}
