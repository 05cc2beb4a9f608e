/*
 * A JPanel that paints normally, then draws dark gray lines along its top and right edges; the
 * constructor uses only the layout manager.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

final class EdgeLinePanel extends JPanel {
    EdgeLinePanel(SessionState ad, LayoutManager lm) {
        super(lm);
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.DARK_GRAY);
        g.drawLine(0, 0, getWidth() - 1, 0);
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
    }
}
