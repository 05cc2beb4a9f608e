/*
 * Content pane of the query options popup. On Mac only, it draws a 4-pixel line in the highlight
 * colour along its bottom edge, as wide as the owner's button and centred horizontally.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class QueryPanelUnderline extends JPanel {
	
	private QueryAttributePanel owner;

	QueryPanelUnderline(QueryAttributePanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);

		if(Platform.isMac) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setStroke(new BasicStroke(4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
			g2.setColor(Constants.highlightStyle.value);
			// The line's centre lies on y = getHeight(), so only the upper half of the 4-pixel
			// stroke falls inside the panel.
			g2.drawLine(getWidth() / 2 - owner.self.getWidth() / 2, getHeight(), 
						getWidth() / 2 + owner.self.getWidth() / 2 + 1, getHeight());
		}
	}

}
