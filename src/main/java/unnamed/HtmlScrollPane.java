/*
 * Wraps a JEditorPane in the program's ScrollPane, adding no behaviour of its own.
 */
package unnamed;

import javax.swing.JEditorPane;

/**
 * Scroll pane around an HTML text pane.
 */
public final class HtmlScrollPane extends ScrollPane {
	public HtmlScrollPane(JEditorPane pane) {
		super(pane);
	}
}
