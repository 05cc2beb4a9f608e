package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;

/**
 * Listener for detecting row selection in the character selection dialog.
 * Updates every button in the table to contain a new unicode character based on
 * the changed row selection.
 * 
 */
final class RowSelectListener implements ActionListener
{
	private int row;
	private CharacterSelectionDialog owner;

	/**
	 * Construct a row selection listener for a character selection dialog.
	 * 
	 * @param parent the parent dialog
	 * @param row the row to become selected
	 */
	RowSelectListener(final CharacterSelectionDialog parent, final int row)
	{
		owner = parent;
		this.row = row;
	}

	/**
	 * Update the GUI to show the newly selected unicode row.
	 * 
	 * @param e the triggering ActionEvent
	 */
	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// Header toggles sit at grid index 2 to 17; subtracting 2 gives the nibble 0 to 15.
		owner.curUByteRow = row - 2;
		try
		{
			for (int i = 0; i < 16; i++)
			{
				for (int j = 0; j < 16; j++)
				{
					// Decoded big-endian (plain UTF-16 would take FE FF and FF FE for a byte order
					// mark and give no character): high byte from the
					// selected row and column, low byte from the cell. Row 2, column 0, cell 0,5
					// gives U+2005.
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
