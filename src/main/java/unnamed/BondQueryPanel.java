package unnamed;

import javax.swing.JCheckBox;

/**
 * Shown above the bond query editor: whether the typed text is parsed into the query list when the
 * edit is committed.
 */
public final class BondQueryPanel extends Container2
{
	private final JCheckBox parseToggle = new JCheckBox("Parse typed text", true);

	public BondQueryPanel(final AppContext app)
	{
		super(4);
		this.parseToggle.setFocusable(false);
		this.add(this.parseToggle);
	}

	public final JCheckBox getParseToggle()
	{
		return this.parseToggle;
	}

	public final void update()
	{
		this.repaint();
	}
}
