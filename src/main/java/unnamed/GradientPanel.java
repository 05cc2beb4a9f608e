/*
 * A BorderLayout panel that paints a vertical gradient over its whole area, from its background
 * color at the top to light gray at its height, repeating cyclically beyond that; ModalDialog uses
 * it as its content pane.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public final class GradientPanel
        extends JPanel {
    private static final Color gradientEndColor = new Color(210, 210, 210);

    public GradientPanel() {
        super();
        setLayout(new BorderLayout());
    }

    protected final void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2 = (Graphics2D) g;
        final GradientPaint backGradient = new GradientPaint(0f, 0f, getBackground(), 0f, getHeight(), gradientEndColor, true);
        g2.setPaint(backGradient);
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
