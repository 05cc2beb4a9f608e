/*
 * Forwards every action event from a ToolbarButton to that button's onAction method; the event
 * itself is not passed on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ButtonActionListener implements ActionListener
{
	private ToolbarButton button;


	ButtonActionListener(ToolbarButton button)
	{
		this.button = button;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		this.button.onAction();
	}
}
