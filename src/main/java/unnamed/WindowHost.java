/*
 * Abstract access to a window's frame, 2D canvas, panel and side bar. Callers null-check the
 * frame, canvas and side bar, so subclasses may return null for them. The active flag starts true,
 * and deactivate clears it.
 */
package unnamed;

import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class WindowHost {
	
	protected boolean active = true;
	
	public abstract JFrame getFrame();
	
	public abstract gui.twod.CanvasPanel getCanvas();
	
	public abstract JPanel getPanel();
	
	public abstract MainMenuBar getSideBar();

	public final void deactivate() {
		active = false;
	}
}
