/*
 * Base for 2D canvas modes: subclasses handle entry, exit, key and mouse events and paint an
 * overlay, optional hooks default to doing nothing, and toModel converts screen positions with the
 * shared zoom setting.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A mode of the 2D canvas that takes its mouse and key input (through WorkspaceState) and may
 * paint a preview over the drawing.
 */
public abstract class InteractionMode {

	/**
	 * The application context every mode acts on, fixed at construction.
	 */
	protected final AppContext mediator;

	protected InteractionMode(AppContext mediator) {
		this.mediator = mediator;
	}

	protected abstract void onEnter();

	protected abstract void onExit();

	/** Called when the mode is left for good; nothing by default. */
	protected void onDeactivate() {
	}

	/** Called when the mode starts over; nothing by default. */
	protected void onReset() {
	}

	protected abstract void onKeyPressed(KeyEvent e);

	protected abstract void onKeyReleased(KeyEvent e);

	protected abstract void onMousePressed(MouseEvent e);

	protected abstract void onMouseReleased(MouseEvent e);

	protected abstract void onMouseDragged(MouseEvent e);

	protected void onMouseMoved(MouseEvent e) {
	}

	protected void onMouseClicked(MouseEvent e) {
	}

	protected abstract void paintOverlay(Graphics2D g);

	/** The drawing coordinate of a screen coordinate, at the current zoom. */
	protected final float toModel(int screen) {
		// Divides by the current zoom: screen 200 at zoom 2 gives 100.
		return screen / Constants.zoom.value;
	}
}
