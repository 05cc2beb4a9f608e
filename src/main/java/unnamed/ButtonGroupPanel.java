/*
 * Holds the popup row of toggle buttons for a dropdown. On platforms other than Mac, it draws a
 * one-pixel gray frame around the row after the children have painted.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class ButtonGroupPanel extends Container2
{
	private ToggleToolbarButton[] buttons;


	ButtonGroupPanel(final DropdownButton dropdown, final int width, final ToggleToolbarButton[] buttons)
	{
		super(0);
		this.buttons = buttons;
	}

	@Override
	public final void paint(final Graphics graphics)
    {
    	super.paint(graphics);

    	final Graphics2D gfx2d = (Graphics2D) graphics;

        if (!Platform.isMac)
		{
			gfx2d.setColor(Color.GRAY);
			gfx2d.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			gfx2d.drawLine(0, 0, 0, this.getHeight() - 1);
			gfx2d.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
			gfx2d.drawLine(this.getWidth() - 1, this.getHeight() - 1, this.getWidth() - 1, 0);
			// The top edge starts at the first button's width, so the frame stays open above the
			// first button.
			gfx2d.drawLine(this.buttons[0].getWidth(), 0, this.getWidth() - 1, 0);
		}
    }
}
