/*
 * Window host without a window: the frame, side bar, panel and canvas getters all return null, so
 * callers must check for it.
 */
package unnamed;

import gui.twod.CanvasPanel;

import javax.swing.JFrame;
import javax.swing.JPanel;

public final class NullWindowHost
	extends WindowHost
{
	@Override
	public final JFrame getFrame() {
		return null;
	}


	@Override
	public final MainMenuBar getSideBar() { return null; }


	@Override
	public final JPanel getPanel() {
		return null;
	}


	@Override
	public final CanvasPanel getCanvas() {return null;
	}
}
