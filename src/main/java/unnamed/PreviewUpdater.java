/*
 * Resets the caret of a report pane to the top.
 */
package unnamed;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

/**
 * Scrolls the conversion report back to its top once Swing has laid the new text out.
 */
public final class PreviewUpdater extends Thread {
	private final JEditorPane pane;

	public PreviewUpdater(final JEditorPane pane) {
		this.pane = pane;
	}

	@Override
	public final void run() {
		// invokeLater queues the reset behind the layout events already pending, so the scroll
		// happens after the new text is laid out.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Moving the caret to offset 0 makes the pane scroll to its start.
				pane.setCaretPosition(0);
			}
		});
	}
}
