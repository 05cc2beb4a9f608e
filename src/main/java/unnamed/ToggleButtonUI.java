/*
 * Paints the standard toggle button, then draws the caption set through setLabel on top of it,
 * centred across the button, in grey while the button is disabled.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Toggle button look that writes a caption, centered, along the bottom of the button.
 */
public class ToggleButtonUI extends BasicToggleButtonUI {

	private String label = "";

	public final void setLabel(String label) {
		this.label = label;
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);
		AbstractButton b = (AbstractButton) c;
		g.setFont(b.getFont());
		g.setColor(b.isEnabled() ? b.getForeground() : java.awt.Color.GRAY);
		FontMetrics fm = g.getFontMetrics();
		Rectangle r = new Rectangle(b.getSize());
		// The baseline sits one pixel plus the font's descent above the bottom edge, so descenders
		// stay inside; a 40-pixel caption on a 60-pixel button starts at x 10.
		g.drawString(label, (r.width - fm.stringWidth(label)) / 2, r.height - fm.getDescent() - 1);
	}
}
