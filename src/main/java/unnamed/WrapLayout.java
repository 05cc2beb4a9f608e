/*
 * Extends FlowLayout so that the preferred and minimum sizes come from packing the visible
 * components into rows no wider than the parent's width. This lets a container inside a vertical
 * scroll pane grow downward instead of sideways.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A flow layout whose preferred size wraps the components to the width the container is given, so
 * that in a vertical scroll pane the rows go down instead of out to the right.
 */
public class WrapLayout extends FlowLayout {

	public WrapLayout() {
		super(FlowLayout.LEADING);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return size(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		return size(target, false);
	}

	private Dimension size(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			// The parent's width is used because the target's own width follows the size computed
			// here. With no width yet, every component fits in one row.
			Container sized = target.getParent() != null ? target.getParent() : target;
			int width = sized.getWidth() > 0 ? sized.getWidth() : Integer.MAX_VALUE;
			Insets in = target.getInsets();
			int max = width - in.left - in.right - getHgap() * 2;
			int rowWidth = 0, rowHeight = 0, height = 0, widest = 0;
			for (Component c : target.getComponents()) {
				if (!c.isVisible())
					continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				// A row breaks when the next component plus the gap would pass max. With max 200,
				// widths of 90 and a gap of 5, the row holds 90, then 185, and a third component
				// starts a new row since 280 > 200.
				if (rowWidth > 0 && rowWidth + getHgap() + d.width > max) {
					widest = Math.max(widest, rowWidth);
					height += rowHeight + getVgap();
					rowWidth = 0;
					rowHeight = 0;
				}
				rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			widest = Math.max(widest, rowWidth);
			height += rowHeight;
			// The outer gaps match the margins FlowLayout leaves around its rows.
			return new Dimension(widest + in.left + in.right + getHgap() * 2,
					height + in.top + in.bottom + getVgap() * 2);
		}
	}
}
