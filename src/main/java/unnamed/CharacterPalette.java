/*
 * Builds a flow of buttons, one per character of COMMON, plus a preview canvas and a button that
 * opens the full character dialog. Characters are inserted through executeCommand, which writes
 * into the current target and repaints the preview. The preview shows whatever hoverText holds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * A row of special characters for text being edited: clicking one types it into the target text
 * component; "More..." opens the table of all Unicode characters. The character under the mouse
 * is shown enlarged in the preview.
 */
public final class CharacterPalette extends JPanel {

	private static final String COMMON = "\u03b1\u03b2\u03b3\u03b4\u0394\u03bc\u03c0\u03c3\u00b1\u00b0\u00b7\u2192\u21cc\u2191\u2193";

	CharacterSelectionDialog characterDialog;
	String hoverText;
	private JTextComponent target;
	final JComponent canvas = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			// Nothing is drawn while hoverText is null; otherwise the text is drawn at 20 points,
			// 4 pixels in from the left and 6 above the bottom.
			String text = getPreviewText();
			if (text == null)
				return;
			g.setColor(Color.BLACK);
			g.setFont(getFont().deriveFont(Font.PLAIN, 20f));
			g.drawString(text, 4, getHeight() - 6);
		}
	};

	public CharacterPalette(AppContext app) {
		super(new FlowLayout(FlowLayout.LEADING, 1, 1));
		canvas.setPreferredSize(new Dimension(30, 30));
		add(canvas);
		for (int i = 0; i < COMMON.length(); i++)
			add(new MenuItemButton(this, app, COMMON.substring(i, i + 1), null, 12));
		JButton more = new JButton("More...");
		more.addActionListener(new OpenWindowListener(this, app));
		add(more);
	}

	/** The text component that characters are typed into; its key releases refresh the preview. */
	public final void setTarget(JTextComponent target) {
		this.target = target;
		// Each call adds another listener, and a previous target keeps the one it was given.
		if (target != null)
			target.addKeyListener(new RedrawKeyListener(this));
	}

	final String getPreviewText() {
		return hoverText;
	}

	final void redraw() {
		canvas.repaint();
	}

	/**
	 * Types text into the palette's target at its caret, over any selection.
	 *
	 * @param select whether the typed text is left selected
	 */
	static void executeCommand(CharacterPalette palette, String text, Object unused, boolean select) {
		JTextComponent t = palette.target;
		if (t != null && t.isEditable()) {
			// The start is read before replaceSelection, so that when two characters are typed
			// over a selection starting at 3, the new selection runs from 3 to 5.
			int start = t.getSelectionStart();
			t.replaceSelection(text);
			if (select)
				t.select(start, start + text.length());
			t.requestFocusInWindow();
		}
		palette.redraw();
	}
}
