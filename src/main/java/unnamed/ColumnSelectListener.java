package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

/**
 * Listener for detecting column selection in the character selection dialog.
 * Updates every button in the table to contain a new unicode character based on
 * the changed column selection.
 * 
 */
final class ColumnSelectListener implements ActionListener
{
	private int column;
	private CharacterSelectionDialog owner;

	/**
	 * Construct a column selection listener for a character selection dialog.
	 * 
	 * @param parent the parent dialog
	 * @param column the column to become selected
	 */
	ColumnSelectListener(final CharacterSelectionDialog parent, final int column)
	{
		owner = parent;
		this.column = column;
	}

	/**
	 * Update the GUI to show the newly selected unicode column.
	 * 
	 * @param e the triggering ActionEvent
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Header toggles sit at grid index 2 to 17; subtracting 2 gives the nibble 0 to 15.
		owner.curUByteColumn = column - 2;
		try
		{
			for (int i = 0; i < 16; i++)
			{
				for (int j = 0; j < 16; j++)
				{
					// Decoded big-endian (plain UTF-16 would take FE FF and FF FE for a byte order
					// mark and give no character). The high byte comes
					// from the selected row and column, the low byte from the cell, so row 0,
					// column 3, cell 4,1 gives U+0341. The byte cast keeps the bit pattern above
					// 127.
					final String unicodeString = new String(new byte[] { (byte) ((owner.curUByteRow << 4) + owner.curUByteColumn), (byte) ((i << 4) + j) }, "UTF-16BE");
					((MenuItemButton) CharacterSelectionDialog.buttons[i][j]).setText(unicodeString);
				}
			}
		}
		catch (final UnsupportedEncodingException ex)
		{
			// Every Java platform must support UTF-16, so this path is not expected to run.
			ex.printStackTrace();
		}
	}
}
