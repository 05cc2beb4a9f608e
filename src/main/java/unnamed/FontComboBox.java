/*
 * Builds the font list once, when the class loads. It collects the unique installed font families
 * and sorts them. For each family it makes an HTML label drawn in that family's own face, and it
 * fills a letter-to-index table. Every combo box shows those labels, starts on the default font's
 * family, and passes typed letters to FontKeySelectionManager, which reads the shared table. The
 * selected label maps back to a family name by position, so labels and families must stay in the
 * same order.
 */
package unnamed;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JComboBox;

public final class FontComboBox
        extends JComboBox {
    static int[] letterIndex = new int[26];
    private static ArrayList fontFamilies;
    private static ArrayList fontLabels;

    static {
        for (int i = 0; i < letterIndex.length; i++) {
            letterIndex[i] = -1;
        }

        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final Font[] fonts = ge.getAllFonts();

        fontFamilies = new ArrayList();
        fontLabels = new ArrayList();
        for (final Font font : fonts) {
            final String family = font.getFamily();
            // Several fonts, such as bold and italic faces, share one family, so indexOf keeps
            // each family once.
            if (fontFamilies.indexOf(family) == -1) {
                fontFamilies.add(font.getFamily());
            }
        }

        Collections.sort(fontFamilies);

        String family;
        // Labels are appended in the sorted family order, so label i always names family i.
        for (final Iterator iterator = fontFamilies.iterator(); iterator.hasNext(); fontLabels.add(AppUtils.wrapHtmlWithSize("<NOBR><font face=\"" + family + "\">" + family + "</font></NOBR>", 9))) {
            family = (String) iterator.next();
        }

        // Map each letter to the first font family starting with it
        for (int i = fontFamilies.size() - 1; i >= 0; i--) {
            final char ch = Character.toLowerCase(((String) fontFamilies.get(i)).charAt(0));
            if (ch >= 'a' && ch <= 'z') {
                letterIndex[ch - 97] = i;
            }
        }

        // If no family starts with z, z falls back to entry 0, which also seeds the backward fill:
        // with families starting only with A and C, b takes C's index and d through z all get 0.
        if (letterIndex[letterIndex.length - 1] == -1) {
            letterIndex[letterIndex.length - 1] = 0;
        }

        // Letters without a family take the index of the next letter
        for (int i = letterIndex.length - 1; i > 0; i--) {
            if (letterIndex[i - 1] == -1) {
                letterIndex[i - 1] = letterIndex[i];
            }
        }
    }

    public static ArrayList getFontFamilies() {
        return fontFamilies;
    }

    public FontComboBox() {
        super(fontLabels.toArray(new String[fontLabels.size()]));
        setToolTipText("Font");
        // If the default family is not installed, indexOf gives -1, which leaves nothing selected.
        setSelectedIndex(fontFamilies.indexOf(Constants.defaultFont.value.getFamily()));
        setPrototypeDisplayValue("XXXXXXXXXXXXX");
        setMaximumRowCount(30);
        setKeySelectionManager(new FontKeySelectionManager(this));
    }

    public final String getSelectedFamily() {
        return (String) fontFamilies.get(getSelectedIndex());
    }
}
