/*
 * Renders each list row with 2 pixels of padding above and below and 6 at the sides, and with
 * style 0 gives unselected odd-indexed rows a pale background.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Cell look of the program's lists: padded rows, every other row lightly shaded (style 0).
 */
public class ThemedListRenderer extends DefaultListCellRenderer {

	private final byte style;

	public ThemedListRenderer(JList list, byte style) {
		this.style = style;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		super.getListCellRendererComponent(list, value, index, selected, focused);
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		// Rows 1, 3, 5 and so on are shaded; selected rows keep the selection colour the
		// superclass set.
		if (!selected && style == 0 && index % 2 == 1)
			setBackground(new Color(242, 245, 250));
		return this;
	}
}
