/*
 * An AttributeStyle bound to StyleConstants.Italic: putValue writes the italic flag into the
 * shared attributes and isItalicAt reads it back at a document offset.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

/**
 * Manages the italic attribute for a styled JTextPane.
 */
public final class ItalicStyle extends AttributeStyle {

    public ItalicStyle(final JTextPane pane) {
        super(pane, StyleConstants.Italic);
    }

    @Override
    protected final void putValue(final Object o) {
        // The value must be a Boolean; null fails when unboxed.
        StyleConstants.setItalic(this.attributes, (Boolean)o);
    }

    /**
     * An offset with no italic attribute counts as not italic.
     */
    public final boolean isItalicAt(final int offset) {
        return Boolean.TRUE.equals(super.getValueAt(offset));
    }
}
