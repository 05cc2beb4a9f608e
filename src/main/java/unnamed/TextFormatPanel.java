/*
 * Tool panel whose bold, italic and size controls write straight to the selected text of the
 * styler's pane; the alignment buttons only hold state, which Styler.getStyle reads. setStyler
 * connects the panel to a pane, and update refreshes the controls from the formatting at the
 * caret.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JToggleButton;

/**
 * Format buttons for text being edited: bold, italic and the font size act on the selection of
 * the styler's pane; auto, left, center and right choose the alignment; the special characters
 * type into it.
 */
public final class TextFormatPanel extends Container2 implements ActionListener
{
	private final JToggleButton boldButton = new JToggleButton("<html><b>B</b></html>");
	private final JToggleButton italicButton = new JToggleButton("<html><i>I</i></html>");
	private final JToggleButton autoButton = new JToggleButton("Auto");
	private final JToggleButton leftButton = new JToggleButton("Left", true);
	private final JToggleButton centerButton = new JToggleButton("Center");
	private final JToggleButton rightButton = new JToggleButton("Right");
	private final JComboBox<Integer> sizeBox = new JComboBox<Integer>(new Integer[] { 8, 9, 10, 11, 12, 14, 16, 18, 20, 24, 28, 36, 48, 72 });
	private final CharacterPalette characters;
	/** True while update shows the size at the caret, which is no choice of the user's. */
	private boolean updating;
	private Styler styler;

	/**
	 * @param textAreas true for the panel of text areas, which has no auto alignment
	 * @param compact true for the panel without a margin
	 */
	public TextFormatPanel(final AppContext app, final boolean textAreas, final boolean compact)
	{
		super(compact ? 0 : 4);
		final ButtonGroup alignment = new ButtonGroup();
		for (final JToggleButton button : new JToggleButton[] { this.boldButton, this.italicButton, this.autoButton, this.leftButton, this.centerButton, this.rightButton })
		{
			// The buttons never take focus, so clicking them leaves the pane's selection and caret
			// in place.
			button.setFocusable(false);
			this.add(button);
		}
		// Only left, center and right are exclusive; auto stays outside the group and toggles on
		// its own.
		for (final JToggleButton button : new JToggleButton[] { this.leftButton, this.centerButton, this.rightButton })
		{
			alignment.add(button);
		}
		this.autoButton.setVisible(!textAreas);
		this.sizeBox.setFocusable(false);
		this.add(this.sizeBox);
		// Only the size box, bold and italic have listeners; the alignment buttons act through
		// their selected state alone.
		this.sizeBox.addActionListener(this);
		this.characters = new CharacterPalette(app);
		this.add(this.characters);
		this.boldButton.addActionListener(this);
		this.italicButton.addActionListener(this);
	}

	/**
	 * Bold, italic or the font size chosen: applied to the selection of the styler's pane.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// Nothing is applied when there is no pane yet, or while update is setting the size box
		// itself.
		if (this.styler == null || this.updating)
		{
			return;
		}
		final int start = this.styler.getTextPane().getSelectionStart();
		final int end = this.styler.getTextPane().getSelectionEnd();
		if (event.getSource() == this.sizeBox)
		{
			this.styler.getFontSize().apply(this.sizeBox.getSelectedItem(), start, end);
			return;
		}
		if (event.getSource() == this.boldButton)
		{
			this.styler.getBold().apply(this.boldButton.isSelected(), start, end);
		}
		else
		{
			// Only three sources are registered, so any event that is not from the size box or the
			// bold button comes from italic.
			this.styler.getItalic().apply(this.italicButton.isSelected(), start, end);
		}
		// Returns keyboard focus to the pane after a button click, so typing continues there.
		this.styler.getTextPane().requestFocusInWindow();
	}

	/**
	 * Points the bold and italic buttons and the special characters at the given styler's pane.
	 */
	public final void setStyler(final Styler styler)
	{
		this.styler = styler;
		// The styler must be non-null, because its pane is read at once.
		this.characters.setTarget(styler.getTextPane());
	}

	/**
	 * Shows the bold and italic state and the font size at the start of the selection of the
	 * current pane.
	 */
	public final void update()
	{
		if (this.styler != null)
		{
			// Reads the character before the caret, whose formatting new typing continues; a caret
			// at 5 reads index 4, and a caret at 0 reads index 0.
			final int at = Math.max(0, this.styler.getTextPane().getSelectionStart() - 1);
			this.boldButton.setSelected(this.styler.getBold().isBoldAt(at));
			this.italicButton.setSelected(this.styler.getItalic().isItalicAt(at));
			// setSelectedItem on the combo box fires an action event, which without this flag
			// would apply the shown size to the selection. setSelected on a toggle button fires no
			// action event, so bold and italic need no guard.
			this.updating = true;
			this.sizeBox.setSelectedItem(this.styler.getFontSize().getSizeAt(at));
			this.updating = false;
		}
		this.repaint();
	}

	public final JToggleButton getAutoButton()
	{
		return this.autoButton;
	}

	public final JToggleButton getLeftButton()
	{
		return this.leftButton;
	}

	public final JToggleButton getCenterButton()
	{
		return this.centerButton;
	}

	public final JToggleButton getRightButton()
	{
		return this.rightButton;
	}
}
