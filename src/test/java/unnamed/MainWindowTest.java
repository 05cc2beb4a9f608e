/*
 * Starts the 2D editor on a real display and checks the shape of its main frame. The content pane
 * must use a BorderLayout whose north and west slots are filled, whose centre is the workspace and
 * whose south is the status bar. The workspace must hold at least one page, and the frame's menu
 * bar must be an AppMenuBar. The test is skipped when there is no display.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Behind the gate the start builds the main window: top bar, side bar, the workspace with a
 * page, the status bar and the menu bar.
 */
public class MainWindowTest {

	@Test
	public void theStartBuildsTheMainWindow() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext app = EditorStart.start();
		JFrame frame = app.getGui().getFrame();
		assertTrue(frame.isShowing());
		// The cast throws ClassCastException if the content pane is given another layout manager,
		// so the test fails there.
		BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
		assertNotNull(layout.getLayoutComponent(BorderLayout.NORTH));
		assertNotNull(layout.getLayoutComponent(BorderLayout.WEST));
		assertEquals(app.getGui().getWorkspace(), layout.getLayoutComponent(BorderLayout.CENTER));
		assertEquals(app.getGui().getStatusBar(), layout.getLayoutComponent(BorderLayout.SOUTH));
		assertFalse(app.getGui().getWorkspace().getPages().isEmpty());
		assertTrue(frame.getJMenuBar() instanceof AppMenuBar);
	}
}
