/*
 * Reads and writes the font family attribute of a JTextPane through AttributeStyle, keyed by
 * StyleConstants.FontFamily. Values must be Strings because both putValue and the reader cast to
 * String.
 */
package unnamed;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

/**
 * Manages font family attributes for a styled JTextPane.
 */
public final class FontFamilyStyle extends AttributeStyle {
    
    public FontFamilyStyle(final JTextPane pane) {
        super(pane, StyleConstants.FontFamily);
    }

    @Override
    protected final void putValue(final Object o) {
        StyleConstants.setFontFamily(this.attributes, (String)o);
    }

    /**
     * The base result is cast to String; a null passes through unchanged, with no default as in
     * BoldStyle.
     */
    public final String getFamilyAt(int offset) {
        return (String)super.getValueAt(offset);
    }

    @Override
    public final Object getValueAt(int offset) {
        return getFamilyAt(offset);
    }
}
