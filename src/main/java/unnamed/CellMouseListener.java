package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Listener for detecting updating the preview icon based on mouse movement over
 * the character selection table.
 * 
 */
final class CellMouseListener implements MouseListener
{
	/**
	 * Cell coordinates 0 to 15 in the character grid, not grid indices.
	 */
	private int row;
	private int col;
	private CharacterSelectionDialog owner;

	/**
	 * Construct a cell mouse listener for the character selection dialog.
	 * 
	 * @param parent the parent dialog
	 * @param row the cell row
	 * @param col the cell column
	 */
	CellMouseListener(final CharacterSelectionDialog parent, final int row, final int col)
	{
		owner = parent;
		this.row = row;
		this.col = col;
	}

	/**
	 * Does nothing.
	 * 
	 * @param e the triggering MouseEvent
	 */
	@Override
	public final void mouseClicked(final MouseEvent e)
	{
	}

	/**
	 * Update the preview cell based on the hovered cell.
	 * 
	 * @param e the triggering MouseEvent
	 */
	@Override
	public final void mouseEntered(final MouseEvent e)
	{
		// Only entering a cell updates the preview; exiting leaves the last hovered row and column
		// in place. No repaint is requested here, so the preview panel shows the change on its
		// next paint.
		owner.nextUByteRow = row;
		owner.nextUByteColumn = col;
	}

	/**
	 * Does nothing.
	 * 
	 * @param e the triggering MouseEvent
	 */
	@Override
	public final void mouseExited(final MouseEvent e)
	{
	}

	/**
	 * Does nothing.
	 * 
	 * @param e the triggering MouseEvent
	 */
	@Override
	public final void mousePressed(final MouseEvent e)
	{
	}

	/**
	 * Does nothing.
	 * 
	 * @param e the triggering MouseEvent
	 */
	@Override
	public final void mouseReleased(final MouseEvent e)
	{
	}
}
