/*
 * Reads and writes the bold attribute of a JTextPane through AttributeStyle, keyed by
 * StyleConstants.Bold. putValue stores a Boolean in the shared attributes, and isBoldAt turns a
 * missing value into false.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

/**
 * Manages the bold attribute for a styled JTextPane.
 */
public final class BoldStyle extends AttributeStyle {

    public BoldStyle(final JTextPane pane) {
        super(pane, StyleConstants.Bold);
    }

    @Override
    protected final void putValue(final Object o) {
        StyleConstants.setBold(this.attributes, (Boolean)o);
    }

    /**
     * A null from the base lookup comes back as false, so callers never unbox a null Boolean.
     */
    public final Boolean isBoldAt(final int offset) {

        final Object value = super.getValueAt(offset);

        if (value == null) {
            return false;
        }

        return (Boolean)value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getValueAt(final int offset) {
        return isBoldAt(offset);
    }
}
