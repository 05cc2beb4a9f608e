/*
 * A combo box whose "SEPARATOR" items appear as lines and cannot stay selected: its renderer draws
 * them, and its listener restores the previous selection.
 */
package unnamed;

import javax.swing.JComboBox;

public final class SeparatorComboBox
        extends JComboBox {
    public static boolean isSeparator(final Object item) {
        return item.equals("SEPARATOR");
    }

    /**
     * Index restored when a separator is chosen; SeparatorSelectionListener keeps it current.
     */
    int lastSelectedIndex = 0;

    public SeparatorComboBox() {
        super();
        init();
    }

    public SeparatorComboBox(final Object[] items) {
        super(items);
        init();
    }

    private void init() {
        setRenderer(new SeparatorCellRenderer());
        addActionListener(new SeparatorSelectionListener(this, this));
    }
}
