/*
 * Places every component in a cell as large as the largest preferred width and height among them,
 * row by row from the top left, with 0 pixels between columns and 4 between rows.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * A grid of cells of the components' preferred size, stacked from the top left, instead of cells
 * stretched over the whole container.
 */
public class GridLayoutPlus extends GridLayout {

	public GridLayoutPlus(int rows, int columns) {
		super(rows, columns, 0, 4);
	}

	private Dimension cell(Container parent) {
		Dimension d = new Dimension();
		for (Component c : parent.getComponents()) {
			Dimension p = c.getPreferredSize();
			d.width = Math.max(d.width, p.width);
			d.height = Math.max(d.height, p.height);
		}
		return d;
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension cell = cell(parent);
		// A GridLayout built with 0 columns reports 0, which would divide by zero below, so one
		// column is used then; the row count is not used here.
		int columns = Math.max(1, getColumns());
		Component[] all = parent.getComponents();
		// Component 4 with 3 columns sits in column 1 of row 1: x = left + (width + hgap) and y =
		// top + (height + vgap).
		for (int i = 0; i < all.length; i++)
			all[i].setBounds(in.left + (i % columns) * (cell.width + getHgap()),
					in.top + (i / columns) * (cell.height + getVgap()), cell.width, cell.height);
	}
}
