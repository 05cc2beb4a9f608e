/*
 * Filters typing by matching the whole text an insertion would produce, and reads the value with a
 * comma taken as a decimal point.
 */
package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field for a decimal number: text that is no number is refused as it is typed. Once input
 * is locked, a sign is refused too, so only values of zero and above can be entered.
 */
public class DoubleField extends JTextField {

	private boolean locked;

	public DoubleField(int columns) {
		super(columns);
		setDocument(new PlainDocument() {
			@Override
			public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
				// The insertion is checked as part of the full text: typing "." into "1.5" gives
				// "1..5", which is refused with a beep.
				String now = getText(0, getLength());
				String next = now.substring(0, offset) + text + now.substring(offset);
				if (accepts(next))
					super.insertString(offset, text, attributes);
				else
					java.awt.Toolkit.getDefaultToolkit().beep();
			}
		});
	}

	final boolean accepts(String text) {
		// Empty text, a lone sign and a lone point also match, so partial input is allowed while
		// typing.
		return text.matches(locked ? "\\d*[.,]?\\d*" : "[-+]?\\d*[.,]?\\d*");
	}

	public final void lockInput(boolean locked) {
		this.locked = locked;
	}

	/** The value shown, 0 while the field holds no number. */
	public final double getValue() {
		// "2,5" reads as 2.5, while "-" or "." throw NumberFormatException and give 0.
		String text = getText().replace(',', '.');
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
