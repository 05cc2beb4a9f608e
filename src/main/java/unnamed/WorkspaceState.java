/*
 * Holds the current InteractionMode of the 2D canvas and forwards painting, mouse and key events
 * to it. Until setState is first called there is no mode, and every forwarded call does nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * The interaction state of the 2D workspace: the mode that the canvas input goes to and that paints
 * its overlay on the pages. Setting null returns to the mode that does nothing.
 */
public final class WorkspaceState {
	private final AppContext app;
	private InteractionMode state;

	public WorkspaceState(AppContext app) {
		this.app = app;
	}

	public final InteractionMode getState() {
		return state;
	}

	public final void setState(InteractionMode mode) {
		// The old mode exits before the new one enters. A null argument installs a fresh
		// EmptyInteractionMode, so after the first call state is never null.
		if (state != null)
			state.onExit();
		state = mode != null ? mode : new EmptyInteractionMode(app);
		state.onEnter();
		// The repaint lets the new mode's overlay replace the old one at once.
		if (app.getGui().getCanvas() != null)
			app.getGui().getCanvas().repaint();
	}

	public final void paint(Graphics2D g2) {
		if (state != null)
			state.paintOverlay(g2);
	}

	public final void mousePressed(MouseEvent e) {
		if (state != null)
			state.onMousePressed(e);
	}

	public final void mouseReleased(MouseEvent e) {
		if (state != null)
			state.onMouseReleased(e);
	}

	public final void mouseClicked(MouseEvent e) {
		if (state != null)
			state.onMouseClicked(e);
	}

	public final void mouseDragged(MouseEvent e) {
		if (state != null)
			state.onMouseDragged(e);
	}

	public final void mouseMoved(MouseEvent e) {
		if (state != null)
			state.onMouseMoved(e);
	}

	public final void keyPressed(KeyEvent e) {
		if (state != null)
			state.onKeyPressed(e);
	}

	public final void keyReleased(KeyEvent e) {
		if (state != null)
			state.onKeyReleased(e);
	}
}
