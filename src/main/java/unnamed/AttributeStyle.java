/*
 * Each subclass decides how one attribute value is stored. apply builds a fresh attribute set,
 * lets putValue fill it, and merges it into the chosen characters and into the pane's input
 * attributes. getValueAt reads the key back from the character element at an offset.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * One character attribute (bold, family, colour...) of a styled text pane: reads it at an offset
 * and applies a value to a range.
 */
public abstract class AttributeStyle
{
	protected final JTextPane pane;
	private final Object key;
	protected MutableAttributeSet attributes;

	protected AttributeStyle(final JTextPane pane, final Object key)
	{
		this.pane = pane;
		this.key = key;
	}

	/**
	 * Stores the value in attributes under this style's key.
	 */
	protected abstract void putValue(Object o);

	/**
	 * The attribute of the character at the offset, null when none is set.
	 */
	public Object getValueAt(final int offset)
	{
		return this.pane.getStyledDocument().getCharacterElement(offset).getAttributes().getAttribute(this.key);
	}

	/**
	 * Sets the value on the characters from start to end, and as the input attribute for typing.
	 */
	public final void apply(final Object value, final int start, final int end)
	{
		this.attributes = new SimpleAttributeSet();
		this.putValue(value);
		// An empty range, such as a bare caret, changes no text and only sets the attributes of
		// what is typed next.
		if (end > start)
		{
			// Passing false for replace merges the set into each character's attributes instead of
			// replacing them.
			this.pane.getStyledDocument().setCharacterAttributes(start, end - start, this.attributes, false);
		}
		this.pane.getInputAttributes().addAttributes(this.attributes);
	}
}
