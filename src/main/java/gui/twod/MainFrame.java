/*
 * The main window of the 2D editor. It passes closing to the application's close handling, hides
 * the floating windows when it loses focus and restores them when it gets focus back, and
 * refreshes the workspace layout on every resize. None of this runs unless the frame is registered
 * as its own window and component listener; all other events are ignored.
 */
package gui.twod;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.WindowHider;

/**
 * Main window of the 2D editor. Closing goes through the application's close handling; losing and
 * regaining focus hides and restores the floating windows.
 */
public final class MainFrame extends JFrame implements WindowListener, ComponentListener {
	public MainFrame() {
		// The window title is the product name from AppInfo.
		super(AppInfo.instance.getProductName());
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		// Only hands off to runOnClose; the frame does not dispose of itself here.
		AppContext.getInstance().runOnClose(null);
	}

	@Override
	public final void windowActivated(WindowEvent e) {
		WindowHider.restoreModalWindows(true, null);
	}

	@Override
	public final void windowDeactivated(WindowEvent e) {
		WindowHider.scheduleHide();
	}

	@Override
	public final void windowOpened(WindowEvent e) {}

	@Override
	public final void windowClosed(WindowEvent e) {}

	@Override
	public final void windowIconified(WindowEvent e) {}

	@Override
	public final void windowDeiconified(WindowEvent e) {}

	/**
	 * The workspace keeps the pages centred when the window changes size.
	 */
	@Override
	public final void componentResized(ComponentEvent e) {
		AppContext.getInstance().getGui().getWorkspace().update();
	}

	@Override
	public final void componentMoved(ComponentEvent e) {}

	@Override
	public final void componentShown(ComponentEvent e) {}

	@Override
	public final void componentHidden(ComponentEvent e) {}
}
