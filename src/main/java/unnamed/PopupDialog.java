/*
 * Holds a PopupGridButton's grid. After normal painting it draws a one-pixel gray outline just
 * inside its edges, except on Mac.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;

final class PopupDialog
        extends JDialog {
    PopupDialog(final PopupGridButton owner, final Frame frame, final String title) {
        super(frame, title);
    }

    public final void paint(final Graphics g) {
        super.paint(g);
        if (!Platform.isMac) {
            final Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.GRAY);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
            // Subtracting one from the width and height keeps the right and bottom lines inside
            // the window.
            g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
