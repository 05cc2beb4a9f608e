/*
 * Ties AttributeStyle to the FontSize attribute: putValue writes a size into the shared attribute
 * set, and getSizeAt reads the size back at an offset.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

/**
 * Manages the font size attribute for a styled JTextPane.
 */
public final class FontSizeStyle extends AttributeStyle {

    public FontSizeStyle(final JTextPane pane) {
        super(pane, StyleConstants.FontSize);
    }

    @Override
    protected final void putValue(final Object o) {
        // The value must be an Integer; any other type throws ClassCastException.
        StyleConstants.setFontSize(this.attributes, (Integer)o);
    }

    /**
     * An offset with no size set takes the pane's font size.
     */
    public final Integer getSizeAt(final int offset) {
        final Object value = super.getValueAt(offset);
        // E.g. unstyled text in a pane whose font is 12-point gives 12.
        return value == null ? Integer.valueOf(this.pane.getFont().getSize()) : (Integer)value;
    }
}
