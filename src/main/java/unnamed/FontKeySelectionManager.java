/*
 * Chooses the combo entry for a typed key from FontComboBox's shared letter table. A letter jumps
 * to the first family at or after that letter; any other key selects entry 0.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

final class FontKeySelectionManager implements JComboBox.KeySelectionManager {
    private FontComboBox combo;

    FontKeySelectionManager(final FontComboBox c) {
        combo = c;
    }

    public final int selectionForKey(final char character,
                                     final ComboBoxModel model) {
        final char ch = Character.toLowerCase(character);
        if (ch >= 'a' && ch <= 'z') {
            return FontComboBox.letterIndex[ch - 97];
        } else {
            return 0;
        }
    }
}
