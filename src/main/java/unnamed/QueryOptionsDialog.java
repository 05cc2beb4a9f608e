/*
 * Popup window for query options. Except on Mac, it draws a one-pixel grey frame on the top, left
 * and right edges. It also draws a bottom line that leaves a gap as wide as the owner's button,
 * centred under the dialog.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;

final class QueryOptionsDialog extends JDialog {

	private QueryAttributePanel owner;

	QueryOptionsDialog(QueryAttributePanel owner, Frame frame, String title) {
		super(frame, title);
		this.owner = owner;
	}

	@Override
	public final void paint(Graphics g) {
		super.paint(g);

		if(!Platform.isMac) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.GRAY);

			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			int width = getWidth() - 1;
			int height = getHeight() - 1;

			g2.drawLine(0, 0, width, 0);
			g2.drawLine(0, 0, 0, height);
			g2.drawLine(width, 0, width, height);
			// The bottom line stops short of the centred gap: with a 300-wide dialog and a 20-wide
			// button, the left segment ends at x=140 and the right one starts at x=161.
			g2.drawLine(0, height, getWidth() / 2 - owner.self.getWidth() / 2, height);
			g2.drawLine(getWidth() / 2 + owner.self.getWidth() / 2 + 1, height, width, height);
		}
	}

	
}
