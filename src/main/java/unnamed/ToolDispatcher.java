/*
 * Routes keyboard and mouse events from a view to the active tool, a ViewListenerBase, and
 * remembers the tool before it. A suspended flag drops most events. While suspended, a click or a
 * release is swallowed and ends the suspension, and a press always ends it and reaches the tool.
 * Every forwarding method calls current directly, so setTool must have run with a non-null tool
 * before any event arrives.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public abstract class ToolDispatcher {
	
	protected ViewListenerBase current;
	protected ViewListenerBase previous;
	protected boolean suspended;
	
	/**
	 * The old tool is deactivated before the new one is activated, and it becomes the previous
	 * tool. With no current tool, previous stays as it was. Setting the same tool again
	 * deactivates and reactivates it and makes it its own previous tool.
	 */
	public void setTool(final ViewListenerBase newTool) {
		if (current != null) {
			previous = current;
			current.deactivate();
		}
		current = newTool;
		current.activate();
	}
	
	public final void mouseClicked(final MouseEvent e) {
		// While suspended, the click is not forwarded and only clears the flag, so the tool
		// receives the next click.
		if (!suspended) {
			current.mouseClicked(e);
		} else {
            setSuspended(false);
        }
	}
	
	public final ViewListenerBase getCurrentTool() {
		return current;
	}
	
	public final ViewListenerBase getPreviousTool() {
		return previous;
	}
	
	public final void keyPressed(final KeyEvent e) {
		if (!suspended) {
			current.keyPressed(e);
		}
	}
	
	public final void keyReleased(final KeyEvent e) {
		if (!suspended) {
			current.keyReleased(e);
		}
	}
	
	public final void mouseMoved(final MouseEvent e) {
		if (!suspended) {
			current.mouseMoved(e);
		}
	}
	
	public final void mouseDragged(final MouseEvent e) {
		if (!suspended) {
			current.mouseDragged(e);
		}
	}
	
	public final void mouseReleased(final MouseEvent e) {
		// Same pattern as mouseClicked: a release during suspension is swallowed and dispatch
		// resumes.
		if (!suspended) {
			current.mouseReleased(e);
		} else {
            setSuspended(false);
        }
	}
	
	public final void mouseEntered(final MouseEvent e) {
		if (!suspended) {
			current.mouseEntered(e);
		}
	}
	
	/**
	 * A press always reaches the tool and ends a suspension, so the drag that follows reaches it
	 * too.
	 */
	public final void mousePressed(final MouseEvent e) {
		suspended = false;
		current.mousePressed(e);
	}
	
	public final void mouseWheelMoved(final MouseWheelEvent e) {
		if (!suspended) {
			current.mouseWheelMoved(e);
		}
	}
	
	/**
	 * While suspended, moves, drags, keys, entries and wheel events are dropped.
	 */
	public void setSuspended(final boolean flag) {
		suspended = flag;
	}
}
