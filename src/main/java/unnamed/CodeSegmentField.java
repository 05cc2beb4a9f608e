/*
 * A text field that takes one four-character segment of a code and links to the segment after it.
 * Typing that fills the segment moves the focus on. Pasting strips everything but letters and
 * digits and spreads the result over this segment and the ones after it through the next links.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

/**
 * One four-character segment of the activation code. A blank stands for a character not yet
 * typed. A full segment moves the focus to the next one, and pasting a whole code fills this
 * segment and the ones after it.
 */
public final class CodeSegmentField extends JFormattedTextField {
	private final CodeSegmentField next;

	public CodeSegmentField(ActivationFrame frame, CodeSegmentField next) throws ParseException {
		super(createFormatter());
		// Null for the last segment; focus moves and pasting overflow stop there.
		this.next = next;
		setColumns(4);
		// A partly typed segment is still committed when the focus leaves.
		setFocusLostBehavior(JFormattedTextField.COMMIT);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// The blank placeholder marks an empty position, so a text without spaces is full;
				// only a letter or digit key moves the focus.
				if (CodeSegmentField.this.next != null && Character.isLetterOrDigit(e.getKeyChar())
						&& !getText().contains(" "))
					CodeSegmentField.this.next.requestFocus();
			}
		});
	}

	private static MaskFormatter createFormatter() throws ParseException {
		// Each A accepts one letter or digit.
		MaskFormatter formatter = new MaskFormatter("AAAA");
		formatter.setPlaceholderCharacter(' ');
		return formatter;
	}

	@Override
	public final void paste() {
		try {
			// Dashes, spaces and other separators in the pasted code are removed first.
			String code = ((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))
					.replaceAll("[^A-Za-z0-9]", "");
			fill(code);
		} catch (Exception e) {
			super.paste();
		}
	}

	/**
	 * Example: "ABCD-EFGH-IJ" is cleaned to "ABCDEFGHIJ"; this segment gets "ABCD", the next
	 * "EFGH" and the one after "IJ". Text beyond the last segment is dropped.
	 */
	private void fill(String code) {
		setText(code.length() > 4 ? code.substring(0, 4) : code);
		if (next != null && code.length() > 4)
			next.fill(code.substring(4));
	}
}
