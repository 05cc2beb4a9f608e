/*
 * Grid panel for a PopupGridButton, built as Container2 variant 0. Except on Mac, it draws a
 * one-pixel gray border over its painted content, just inside its edges.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

final class PopupGridPanel
        extends Container2 {
    PopupGridPanel(final PopupGridButton owner, final int variant) {
        super(0);
    }

    public final void paint(final Graphics g) {
        super.paint(g);
        if (!Platform.isMac) {
            final Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.GRAY);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
