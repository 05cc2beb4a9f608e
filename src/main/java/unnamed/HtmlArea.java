/*
 * A page box of HTML whose editable body lives in storedText while a transparent JEditorPane holds
 * the full document; setText wraps the body, toEditableText unwraps it, and paint sizes the pane
 * to the box and draws it there.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.JEditorPane;
import javax.vecmath.Point2f;

/**
 * A box of HTML text on the page, such as a pasted link. It is edited in place as its HTML body
 * (the editable text) and drawn by an HTML pane laid out to the box.
 */
public final class HtmlArea extends Annotation2
{
	private final JEditorPane editor = new JEditorPane("text/html", "");
	private final UndoTracker undoTracker = new UndoTracker(AppContext.getInstance(), null);
	private String storedText = "";

	public HtmlArea(final Point2f start, final Point2f end)
	{
		super(start, end, LineStyle.HTML_AREA);
		this.editor.setOpaque(false);
	}

	/**
	 * The part of an HTML document between its body tags, which is what the user edits; text
	 * without a body tag is returned as it is.
	 */
	public static String toEditableText(final String html)
	{
		// For "<html><body> hi </body></html>" the result is "hi"; a missing closing tag takes
		// everything after the opening one.
		final int start = html.indexOf("<body>");
		if (start < 0)
		{
			return html;
		}
		final int end = html.lastIndexOf("</body>");
		return html.substring(start + "<body>".length(), end < 0 ? html.length() : end).trim();
	}

	/**
	 * The pane that holds and lays out the HTML.
	 */
	public final JEditorPane getEditor()
	{
		return this.editor;
	}

	public final String getHtml()
	{
		return this.editor.getText();
	}

	/**
	 * The editable text as it was last set.
	 */
	public final String getStoredText()
	{
		return this.storedText;
	}

	/**
	 * Sets the editable text; with trim, surrounding white space is dropped.
	 */
	public final void setText(final String text, final boolean trim)
	{
		// Null becomes the empty string, so storedText and the pane text are never null.
		this.storedText = text == null ? "" : trim ? text.trim() : text;
		this.editor.setText("<html><body>" + this.storedText + "</body></html>");
	}

	/**
	 * Records the edits of the in-place text editor for undo and redo while it is open.
	 */
	@Override
	public final UndoTracker getUndoTracker()
	{
		return this.undoTracker;
	}

	@Override
	public final Annotation2 copy()
	{
		final HtmlArea copy = new HtmlArea(new Point2f(this.start), new Point2f(this.end));
		super.copyPropertiesTo(copy);
		copy.setText(this.storedText, false);
		return copy;
	}


	@Override
	public final void paint(final Graphics2D g)
	{
		// The smaller coordinates and absolute sizes make the box work whichever way it was
		// dragged: start (50,20) and end (10,80) give origin (10,20) and 40 by 60.
		final int x = Math.round(Math.min(this.start.x, this.end.x));
		final int y = Math.round(Math.min(this.start.y, this.end.y));
		this.editor.setSize(Math.round(Math.abs(this.end.x - this.start.x)), Math.round(Math.abs(this.end.y - this.start.y)));
		// A translated, clipped child graphics lets the pane paint at its own origin; it is
		// disposed afterwards.
		final Graphics2D box = (Graphics2D) g.create(x, y, this.editor.getWidth(), this.editor.getHeight());
		this.editor.paint(box);
		box.dispose();
	}
}
