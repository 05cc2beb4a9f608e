package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Popup dialog for selecting a unicode character.
 * 
 */
final class CharacterSelectionDialog extends ModalDialog
{
	/**
	 * Hex digit labels for the header toggles, indexed by grid position minus 2.
	 */
	private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

	/**
	 * Array of JButtons for selecting character.
	 */
	static final JButton[][] buttons = new JButton[16][16];

	final CharacterPalette mainWindow;

	/**
	 * The unicode row of the currently selected character.
	 */
	public int curUByteRow;

	/**
	 * The unicode column of the currently selected character.
	 */
	public int curUByteColumn;

	/**
	 * The unicode row of the currently hovered character.
	 */
	public int nextUByteRow;

	/**
	 * The unicode column of the currently hovered character.
	 */
	public int nextUByteColumn;

	/**
	 * Construct a unicode character selection dialog.
	 * 
	 * @param app the parent context
	 * @param parent the window receiving the selected character
	 * @param dialogParent the frame owning the dialog
	 */
	public CharacterSelectionDialog(final AppContext app, final CharacterPalette parent, final JFrame dialogParent)
	{
		super(dialogParent, "Unicode Character Selection");

		mainWindow = parent;

		// Non-modal, so the main window keeps taking input while the table is open.
		setModal(false);

		// This custom panel is used to show a magnified preview of the
		// character currently under the cursor
		final JPanel tablePanel = new GlyphPreviewPanel(this, new GridLayout(18, 18));
		tablePanel.setBackground(Color.WHITE);
		tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Two separate groups, so one row digit and one column digit can be selected at the same
		// time.
		final ButtonGroup lowerGroup = new ButtonGroup();
		final ButtonGroup upperGroup = new ButtonGroup();

		// Construct the character selection grid
		for (int i = 0; i < 18; i++)
		{
			for (int j = 0; j < 18; j++)
			{
				// The grid is 18 by 18. Index 0 holds the header toggles, index 1 is a blank
				// spacer, and indices 2 to 17 hold the 16 by 16 character cells, hence the "- 2"
				// offsets.
				if (i == 0 || j == 0)
				{
					// The corner
					if (i == 0 && j == 0)
					{
						tablePanel.add(new JLabel());
					}

					// The column labels
					else if (i == 0 && j > 1)
					{
						final JToggleButton toggleButton = new JToggleButton(DIGITS[j - 2]);
						toggleButton.putClientProperty("Quaqua.Button.style", "bevel");
						upperGroup.add(toggleButton);
						toggleButton.addActionListener(new ColumnSelectListener(this, j));

						tablePanel.add(toggleButton);
						// Preselecting digit 0 keeps the column header in step with
						// curUByteColumn, which starts at 0.
						if (j == 2)
						{
							toggleButton.setSelected(true);
						}
					}

					// The row labels
					else if (j == 0 && i > 1)
					{
						final JToggleButton toggleButton = new JToggleButton(DIGITS[i - 2]);
						toggleButton.putClientProperty("Quaqua.Button.style", "bevel");
						lowerGroup.add(toggleButton);
						toggleButton.addActionListener(new RowSelectListener(this, i));

						tablePanel.add(toggleButton);
						// Preselecting digit 0 keeps the row header in step with curUByteRow,
						// which starts at 0.
						if (i == 2)
						{
							toggleButton.setSelected(true);
						}
					}

					else
					{
						tablePanel.add(new JLabel());
					}
				}
				else if (i == 1 || j == 1)
				{
					tablePanel.add(new JLabel());
				}
				else
				{
					// Cell (r, c) starts as character r * 16 + c, so the grid first shows U+0000
					// to U+00FF, matching the preselected row 0 and column 0; cell 4,1 holds 0x41.
					// The array is static, so a later dialog replaces these buttons for every
					// listener.
					buttons[i - 2][j - 2] = new MenuItemButton(parent, app, Character.toString((char) (((i - 2) << 4) + (j - 2))), null, 12, this);
					buttons[i - 2][j - 2].putClientProperty("Quaqua.Button.style", "placard");
					tablePanel.add(buttons[i - 2][j - 2]);
					// Hovering a cell records its row and column, which become the low byte of the
					// previewed code point.
					buttons[i - 2][j - 2].addMouseListener(new CellMouseListener(this, i - 2, j - 2));
				}
			}
		}

		// Build the dialog
		final JComponent cpane = getContentPanel();
		cpane.add(tablePanel, BorderLayout.CENTER);
		cpane.add(ComponentFactory.createButtonBar(new JButton[]{ComponentFactory.createCloseButton(this, "Close")}, null), BorderLayout.SOUTH);
	}
}
