package unnamed;

import com.jogamp.opengl.GLProfile;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * Main JFrame of the application
 *
 */
public final class MainWindow extends JFrame implements WindowListener {
	static {
		// GL profiles are initialised once when this class loads, before any main window is
		// created.
		GLProfile.initSingleton();
	}

	/** The menu bar, which holds the menu items whose state follows the scene. */
	public final MainMenu getMenuSupport() {
		return (MainMenu) getJMenuBar();
	}

	/** Lays the window out again after its menus changed. */
	public final void updateScrollGlassPosition(boolean repaint) {
		getRootPane().revalidate();
		if (repaint)
			repaint();
	}

	@Override
	public final void windowActivated(WindowEvent e) {
		WindowHider.restoreModalWindows(true, Application2.getInstance());
		Application2.getInstance();
		Application2.getInstance().onActivated();
	}

	@Override
	public final void windowClosed(WindowEvent e) {
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		// Closing is handed to the application's close handling. This listener disposes nothing
		// itself.
		Application2.getInstance().runOnClose((String[]) null);
	}

	@Override
	public final void windowDeactivated(WindowEvent e) {
		WindowHider.scheduleHide();
	}

	@Override
	public final void windowDeiconified(WindowEvent e) {
	}

	@Override
	public final void windowIconified(WindowEvent e) {
	}

	@Override
	public final void windowOpened(WindowEvent e) {
	}
}
