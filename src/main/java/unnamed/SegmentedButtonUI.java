/*
 * Replaces the basic button's background with a flat filled rectangle and a grey outline, and
 * leaves the text and icon to the basic painter.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Look of one segment of a row of joined buttons: a light face with a grey outline, darker while
 * pressed.
 */
public final class SegmentedButtonUI extends BasicButtonUI
{
	@Override
	protected final void installDefaults(final AbstractButton button)
	{
		super.installDefaults(button);
		// With border and content fill off, the basic UI paints no background of its own over this
		// one.
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
	}

	@Override
	public final void paint(final Graphics g, final JComponent c)
	{
		final AbstractButton button = (AbstractButton) c;
		g.setColor(button.getModel().isPressed() ? new Color(200, 200, 200) : new Color(240, 240, 240));
		// Using width - 1 and height - 1 for both fill and outline keeps the outline inside the
		// component's bounds.
		g.fillRect(0, 0, c.getWidth() - 1, c.getHeight() - 1);
		g.setColor(Color.GRAY);
		g.drawRect(0, 0, c.getWidth() - 1, c.getHeight() - 1);
		// Called last so the label and icon are drawn on top of the face.
		super.paint(g, c);
	}
}
