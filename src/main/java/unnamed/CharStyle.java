/*
 * Holds one character style: seven boolean decorations, a font size, a family, a colour and an
 * index. equals compares every field except the index, and equalsIncludingIndex adds the index
 * check. copy duplicates a style field by field, and toString renders it in compact form.
 */
package unnamed;

import java.awt.Color;

public final class CharStyle {

    /**
     * The seven decoration flags; equals compares each one, and toString shows each set flag as
     * one marker character.
     */
    private boolean bold,
            italic,
            strikeThrough,
            backSlash,
            slash,
            bar,
            underline;

    /**
     * Defaults are size 14 and index 1; the index is ignored by equals and read only by
     * equalsIncludingIndex, copy and toString.
     */
    private int fontSize = 14, index = 1;

    private String fontFamily = "Dialog";

    private Color color = Color.BLACK;

    public final boolean isBold() {
        return this.bold;
    }

    public final boolean isItalic() {
        return this.italic;
    }

    public final boolean isStrikeThrough() {
        return this.strikeThrough;
    }

    public final boolean isBackSlash() {
        return this.backSlash;
    }

    public final boolean isSlash() {
        return this.slash;
    }

    public final boolean isUnderline() {
        return this.underline;
    }

    public final int getFontSize() {
        return this.fontSize;
    }

    public final String getFontFamily() {
        return this.fontFamily;
    }

    public final Color getColor() {
        return this.color;
    }

    /**
     * Compares everything but the index.
     */
    @Override
    public final boolean equals(final Object o) {

        if (!(o instanceof CharStyle)) {
            return false;
        }
        
        final CharStyle fmt = (CharStyle)o;

        if (this.bold != fmt.bold) {
            return false;
        }
        if (this.italic != fmt.italic) {
            return false;
        }
        if (this.strikeThrough != fmt.strikeThrough) {
            return false;
        }
        if (this.backSlash != fmt.backSlash) {
            return false;
        }
        if (this.slash != fmt.slash) {
            return false;
        }
        if (this.bar != fmt.bar) {
            return false;
        }
        if (this.underline != fmt.underline) {
            return false;
        }
        if (this.fontSize != fmt.fontSize) {
            return false;
        }
        if (!this.fontFamily.equals(fmt.fontFamily)) {
            return false;
        }

        // Two null colours count as equal. Otherwise the xor test over the two null checks must be
        // false before color.equals is evaluated.
        if ((this.color == null) && (fmt.color == null)) {
            return true;
        }

        return !AppUtils.xor((this.color == null), (fmt.color == null))
            && this.color.equals(fmt.color);
    }

    /**
     * Rejects a different index first, then defers to equals for the rest; two styles that differ
     * only in index, 1 against 2, are equal but not equalsIncludingIndex.
     */
    public final boolean equalsIncludingIndex(final Object o) {

        if (!(o instanceof CharStyle)) {
            return false;
        }

        final CharStyle fmt = (CharStyle)o;

        if (this.index != fmt.index) {
            return false;
        }

        return this.equals(o);
    }

    /**
     * Copies every field including the index; the Color and String fields are assigned by
     * reference, not duplicated.
     */
    public final CharStyle copy() {

        final CharStyle ret = new CharStyle();

        ret.bold = this.bold;
        ret.italic = this.italic;
        ret.strikeThrough = this.strikeThrough;
        ret.backSlash = this.backSlash;
        ret.slash = this.slash;
        ret.bar = this.bar;
        ret.underline = this.underline;
        ret.fontSize = this.fontSize;
        ret.fontFamily = this.fontFamily;
        ret.color = this.color;
        ret.index = this.index;

        return ret;
    }

    
    public final void setBold(boolean bold) {
        this.bold = bold;
    }

    public final void setItalic(boolean italic) {
        this.italic = italic;
    }

    public final void setStrikeThrough(boolean strikeThrough) {
        this.strikeThrough = strikeThrough;
    }

    public final void setBackSlash(boolean backSlash) {
        this.backSlash = backSlash;
    }

    public final void setSlash(boolean slash) {
        this.slash = slash;
    }

    public final void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public final void setBar(boolean bar) {
        this.bar = bar;
    }

    public final void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public final void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    @Override
    public final String toString() {
        
        final StringBuilder ret = new StringBuilder();
        
        // Output is the index, then [family,size], then [color], then a bracket of markers; a
        // default style with only bold set gives "1: [Dialog,14][java.awt.Color[r=0,g=0,b=0]][b]".
        ret.append(this.index).append(": ");
        
        ret.append('[').append(this.fontFamily).append(',').append(this.fontSize).append(']');
        ret.append('[').append(this.color).append(']');
        ret.append('[');
        // Markers follow the fixed order b, i, -, backslash, /, |, _ and appear only for set
        // flags; with no flags set the last bracket is empty.
        if(this.bold)
            ret.append('b');
        if(this.italic)
            ret.append('i');
        if(this.strikeThrough)
            ret.append('-');
        if(this.backSlash)
            ret.append('\\');
        if(this.slash)
            ret.append('/');
        if(this.bar)
            ret.append('|');
        if(this.underline)
            ret.append('_');
        ret.append(']');
    
        return ret.toString();
    }

    public final boolean isBar() {
        return this.bar;
    }


}
