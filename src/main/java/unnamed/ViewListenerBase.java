/*
 * An abstract base for a view tool. Subclasses supply press, release and the mouse and hook
 * methods. The concrete methods only forward: activate calls press, deactivate calls release, and
 * the key methods call their on-hooks. Any setup or cleanup for switching tools belongs in press
 * and release.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * A tool of the 3D view: the ToolDispatcher hands it the view's input while it is the current
 * tool. activate and deactivate press and release it; keys go to its key hooks.
 */
public abstract class ViewListenerBase {

	protected abstract void onClick();

	protected abstract void onRelease();

	protected abstract void onPress();

	protected abstract void onDrag(MouseEvent e);

	protected abstract void onPressed(MouseEvent e);

	protected abstract void onReleased(MouseEvent e);

	protected abstract void onMove(MouseEvent e);

	protected abstract void onKeyPressed(KeyEvent e);

	protected abstract void onKeyReleased(KeyEvent e);

	public abstract void press();

	public abstract void release();

	public abstract void mouseClicked(MouseEvent e);

	public abstract void mousePressed(MouseEvent e);

	public abstract void mouseReleased(MouseEvent e);

	public abstract void mouseDragged(MouseEvent e);

	public abstract void mouseMoved(MouseEvent e);

	/**
	 * Unlike the other mouse methods this one is protected, so code outside the package that is
	 * not a subclass cannot call it.
	 */
	protected abstract void mouseWheelMoved(MouseWheelEvent e);

	public void activate() {
		press();
	}

	public void deactivate() {
		release();
	}

	/**
	 * Ignored by default and, unlike the other mouse methods, not abstract, so subclasses need not
	 * handle it.
	 */
	public void mouseEntered(MouseEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		onKeyPressed(e);
	}

	public void keyReleased(KeyEvent e) {
		onKeyReleased(e);
	}
}
