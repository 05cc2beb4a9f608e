/*
 * Keeps one current cell and hands out copies of it, so a single object can lay out a whole form
 * row by row.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints that walk a grid: nextRow and nextColumn move these constraints on and return
 * a copy for the new cell, which the caller may change freely. Until a row is started, cells are
 * placed relative to the last component added, one after another along the first row.
 */
public class GridConstraints extends GridBagConstraints {

	private final int inset;
	/**
	 * row tracks the current row separately from gridy, which stays RELATIVE until the first row
	 * is started.
	 */
	private int row;

	public GridConstraints() {
		this(2);
	}

	/** @param inset the gap around each cell, in pixels */
	public GridConstraints(int inset) {
		this.inset = inset;
		reset();
	}

	/** Back to the first cell with the default weights, span and gaps. */
	public final void reset() {
		gridx = RELATIVE;
		gridy = RELATIVE;
		row = 0;
		gridwidth = 1;
		gridheight = 1;
		weightx = 1.0;
		weighty = 1.0;
		fill = NONE;
		anchor = CENTER;
		// The insets are rebuilt from inset, so any change made to insets since construction is
		// undone.
		insets = new Insets(inset, inset, inset, inset);
	}

	public final void setCell(int x, int y) {
		gridx = x;
		gridy = y;
		// row follows y, so the next nextRow goes to y + 1: setCell(2, 3) followed by nextRow
		// gives (0, 4).
		row = y;
	}

	public final GridConstraints copy() {
		return (GridConstraints) clone();
	}

	/** Moves to the first cell of the next row and returns a copy for it. */
	public final GridConstraints nextRow() {
		// row starts at 0, so after reset the first nextRow goes to row 1, below the relative
		// cells placed along the first row.
		row++;
		gridx = 0;
		gridy = row;
		// gridwidth goes back to 1 in case the caller widened the cell on these constraints
		// themselves.
		gridwidth = 1;
		return copy();
	}

	/** Moves to the next cell of this row and returns a copy for it. */
	public final GridConstraints nextColumn() {
		// While gridx is RELATIVE it is left that way, and the component simply follows the last
		// one added.
		if (gridx != RELATIVE)
			gridx++;
		gridwidth = 1;
		return copy();
	}

	public final GridConstraints nextCell() {
		return nextColumn();
	}

	/** A copy for the current cell; these constraints move on to the next one. */
	public final GridConstraints advance() {
		GridConstraints current = copy();
		nextColumn();
		return current;
	}

	/** The label cell that starts the next row. */
	public final GridConstraints nextLabel() {
		return nextRow();
	}

	/** The field cell beside the current label. */
	public final GridConstraints nextField() {
		return nextColumn();
	}

	/** A copy for the first cell of the next row; these constraints stay where they are. */
	public final GridConstraints copyToNextRow() {
		GridConstraints c = copy();
		// Only the copy moves; the further copy that nextRow returns is dropped.
		c.nextRow();
		return c;
	}

	/** A title spanning the whole of the next row. */
	public final GridConstraints createTitleConstraints() {
		GridConstraints c = nextRow();
		c.gridwidth = REMAINDER;
		c.anchor = LINE_START;
		return c;
	}
}
