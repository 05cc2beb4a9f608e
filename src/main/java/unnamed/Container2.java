/*
 * A left-aligned flow panel with no gaps between children and the same empty border on all four
 * sides; addTool puts each button in the group before adding it to the panel.
 */
package unnamed;

import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Plain panel for tool bars, popups and format dialogs, with an even inset on every side.
 */
public class Container2 extends JPanel
{
	public Container2(final int inset)
	{
		// Zero horizontal and vertical gaps, so all spacing comes from the border alone.
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.setBorder(new EmptyBorder(inset, inset, inset, inset));
	}

	/**
	 * Adds a tool's button as a member of the tool group, so that choosing it deselects the tool
	 * chosen before.
	 */
	protected final void addTool(final AbstractButton tool, final ButtonGroup group)
	{
		group.add(tool);
		this.add(tool);
	}
}
