/*
 * Renders list and combo items as a reused label, except an item whose text is "SEPARATOR", which
 * shows as one shared horizontal separator. SeparatorComboBox installs it.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

final class SeparatorCellRenderer
        extends JLabel
        implements ListCellRenderer {
    private final JSeparator separator;

    public SeparatorCellRenderer() {
        super();
        setOpaque(true);
        setBorder(new EmptyBorder(1, 1, 1, 1));
        separator = new JSeparator(SwingConstants.HORIZONTAL);
    }

    public final Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        // A null item renders as empty text.
        final String str = value == null ? "" : value.toString();
        if ("SEPARATOR".equals(str)) {
            return separator;
        } else {
            // Because one label is reused for every row, its colors and font are reset from the
            // list on each call.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            setText(str);
            return this;
        }
    }
}
