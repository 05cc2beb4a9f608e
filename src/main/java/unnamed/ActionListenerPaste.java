/*
 * A button handler that puts the given text in one 200 by 100 text area at the page origin and
 * hands it to the workspace's setContent with an empty molecule list. It then disposes of the
 * window that holds the button.
 */
package unnamed;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.vecmath.Point2f;

/**
 * "Paste as Text" of the unrecognized-data warning: puts the text on the page in a text area and
 * closes the warning.
 */
public final class ActionListenerPaste implements ActionListener {
	private final String content;
	private final AppContext context;

	public ActionListenerPaste(final String content, final AppContext context) {
		this.content = content;
		this.context = context;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		final TextArea area = new TextArea(new Point2f(0, 0), new Point2f(200, 100));
		area.setText(content, false);
		final ArrayList<Annotation2> shapes = new ArrayList<Annotation2>(1);
		shapes.add(area);
		context.getGui().getWorkspace().setContent(new ArrayList<Context>(0), shapes);
		// The event source must be a Component; the window is closed only when one is found.
		final Window window = SwingUtilities.getWindowAncestor((java.awt.Component) e.getSource());
		if (window != null) {
			window.dispose();
		}
	}
}
