/*
 * Routes the mouse and key input of the canvas and its pages to the workspace's state manager,
 * which acts as the current interaction state. Every handler checks that state for null, so input
 * that arrives before a state exists is dropped. Events from page items are converted to canvas
 * coordinates first, so a state works in one coordinate space for all pages. The router only
 * receives input where it is added as a listener; PageItem adds it when one exists.
 */
package gui.twod;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import unnamed.AppContext;
import unnamed.WorkspaceState;

/**
 * Hands the mouse and key input of the canvas and its pages to the current interaction state. A
 * press also gives the canvas the keyboard focus and makes the pressed page the current one; the
 * popup trigger opens the canvas's popup menu instead.
 */
public final class ActionRouter implements MouseListener, MouseMotionListener, KeyListener {
	private final AppContext app;

	public ActionRouter(AppContext app) {
		this.app = app;
	}

	private WorkspaceState state() {
		return app.getGui().getStateManager();
	}

	/**
	 * Events on a page item are passed on in canvas coordinates.
	 */
	private MouseEvent toCanvas(MouseEvent e) {
		// Only PageItem sources are converted; events that are already on the canvas pass through
		// unchanged.
		return e.getComponent() instanceof PageItem ? SwingUtilities.convertMouseEvent(e.getComponent(), e, app.getGui().getCanvas()) : e;
	}

	/**
	 * Escape on the canvas ends what the current state was doing; the popup trigger opens the
	 * menu bar's popup menu.
	 */
	public final void install() {
		CanvasPanel canvas = app.getGui().getCanvas();
		// The binding is made under WHEN_FOCUSED, so Escape only works while the canvas holds the
		// keyboard focus.
		canvas.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "reset");
		canvas.getActionMap().put("reset", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				state().setState(null);
			}
		});
	}

	private boolean popup(MouseEvent e) {
		// The popup trigger comes on the press on some platforms and on the release on others, so
		// both mousePressed and mouseReleased check it.
		if (!e.isPopupTrigger())
			return false;
		// A new menu is built and filled from the menu bar each time the trigger fires.
		JPopupMenu menu = new JPopupMenu();
		app.getGui().getMainMenuBar().populatePopupMenu(menu);
		menu.show(e.getComponent(), e.getX(), e.getY());
		return true;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		app.getGui().getCanvas().requestFocusInWindow();
		// A press on the canvas itself sets the current page to null, which stands for the canvas.
		app.getGui().getCanvas().setCurrentPage(e.getComponent() instanceof PageItem ? (PageItem) e.getComponent() : null);
		// A press that opened the popup is not passed on to the state.
		if (!popup(e) && state() != null)
			state().mousePressed(toCanvas(e));
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (!popup(e) && state() != null)
			state().mouseReleased(toCanvas(e));
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// Clicks are not checked for the popup trigger and always go to the state.
		if (state() != null)
			state().mouseClicked(toCanvas(e));
	}

	@Override
	public final void mouseDragged(MouseEvent e) {
		if (state() != null)
			state().mouseDragged(toCanvas(e));
	}

	@Override
	public final void mouseMoved(MouseEvent e) {
		if (state() != null)
			state().mouseMoved(toCanvas(e));
	}

	@Override
	public final void mouseEntered(MouseEvent e) {}

	@Override
	public final void mouseExited(MouseEvent e) {}

	@Override
	public final void keyPressed(KeyEvent e) {
		if (state() != null)
			state().keyPressed(e);
	}

	@Override
	public final void keyReleased(KeyEvent e) {
		if (state() != null)
			state().keyReleased(e);
	}

	@Override
	public final void keyTyped(KeyEvent e) {}
}
