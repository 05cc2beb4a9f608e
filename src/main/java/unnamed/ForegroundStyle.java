/*
 * Reads and writes the foreground colour of a JTextPane through AttributeStyle, keyed by
 * StyleConstants.Foreground. Values must be Colors because both putValue and the reader cast to
 * Color.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

/**
 * Manages color attributes for a styled JTextPane.
 */
public final class ForegroundStyle extends AttributeStyle {

    public ForegroundStyle(final JTextPane pane) {
        super(pane, StyleConstants.Foreground);
    }

    @Override
    protected final void putValue(Object o) {
        StyleConstants.setForeground(this.attributes, (Color)o);
    }

    /**
     * The base result is cast to Color; a null passes through unchanged.
     */
    public final Color getColorAt(int offset) {
        return (Color)super.getValueAt(offset);
    }

    @Override
    public final Object getValueAt(int offset) {
        return getColorAt(offset);
    }
}
