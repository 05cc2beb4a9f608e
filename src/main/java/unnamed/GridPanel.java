/*
 * Pairs a grid-bag panel with its own GridConstraints, so the rows a caller adds share one current
 * cell per panel.
 */
package unnamed;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A panel laid out on a grid, with the constraints object its rows are placed by.
 */
public class GridPanel extends JPanel {

	private final GridConstraints constraints = new GridConstraints();

	public GridPanel() {
		super(new GridBagLayout());
	}

	public final GridConstraints getConstraints() {
		return constraints;
	}
}
