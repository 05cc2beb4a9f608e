/*
 * A thread that only posts one task to the event queue: scrolling the pane to its top-left corner.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.Rectangle;

import javax.swing.JEditorPane;

/**
 * Brings an HTML pane back to its top once its content is laid out, since the layout of a long
 * page scrolls the view away from where the caret was put.
 */
final class PaneLoader extends Thread {
	private final JEditorPane pane;

	PaneLoader(JEditorPane pane) {
		this.pane = pane;
	}

	@Override
	public final void run() {
		// Posted rather than run on this thread, since Swing components are touched on the event
		// thread; queued behind the pending events, it runs after the layout queued before it.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				pane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
			}
		});
	}
}
