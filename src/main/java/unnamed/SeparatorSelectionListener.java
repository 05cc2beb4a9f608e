/*
 * Reacts to each action on the combo box. If the "SEPARATOR" item was chosen, it reselects the
 * owner's last valid index. Otherwise it records the new index on the owner.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

final class SeparatorSelectionListener
        implements ActionListener {
    private SeparatorComboBox owner;
    private JComboBox comboBox;
    /**
     * The last non-separator item chosen, first taken from the combo box's initial selection.
     */
    private Object lastItem;

    SeparatorSelectionListener(final SeparatorComboBox owner, final JComboBox comboBox) {
        this.owner = owner;
        this.comboBox = comboBox;
        lastItem = comboBox.getSelectedItem();
    }

    public final void actionPerformed(final ActionEvent e) {
        final Object selectedItem = comboBox.getSelectedItem();
        if (selectedItem instanceof String
                && "SEPARATOR".equals(selectedItem)) {
            comboBox.setSelectedIndex(owner.lastSelectedIndex);
        } else {
            lastItem = selectedItem;
            comboBox.setSelectedItem(lastItem);
            owner.lastSelectedIndex = comboBox.getSelectedIndex();
        }
    }
}
