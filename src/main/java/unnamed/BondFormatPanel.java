/*
 * Lays out three toggle buttons in one ButtonGroup, so selecting one clears the others; None
 * starts selected. Callers read the choice or listen to the buttons through the getters.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * Format choices for an atom label being edited: no style of its own, bold or italic. Exactly one
 * is selected.
 */
public final class BondFormatPanel extends Container2
{
	private final JToggleButton noneButton = new JToggleButton("None", true);
	private final JToggleButton boldButton = new JToggleButton("<html><b>B</b></html>");
	private final JToggleButton italicButton = new JToggleButton("<html><i>I</i></html>");

	public BondFormatPanel(final AppContext app, final boolean showNone, final boolean compact)
	{
		super(compact ? 0 : 4);
		final ButtonGroup group = new ButtonGroup();
		for (final JToggleButton button : new JToggleButton[] { this.noneButton, this.boldButton, this.italicButton })
		{
			// Not focusable, so clicking a button leaves keyboard focus where it was.
			button.setFocusable(false);
			group.add(button);
			this.add(button);
		}
		// A hidden None stays in the group and stays selected, so with showNone false no visible
		// button looks pressed until one is clicked.
		this.noneButton.setVisible(showNone);
	}

	public final JToggleButton getNoneButton()
	{
		return this.noneButton;
	}

	public final JToggleButton getBoldButton()
	{
		return this.boldButton;
	}

	public final JToggleButton getItalicButton()
	{
		return this.italicButton;
	}
}
