/*
 * An ImageIcon for double-resolution images. On HiDPI Mac it reports half its pixel size and
 * paints at half scale, so the image fills the space of a normal-resolution one; elsewhere it
 * behaves as a plain ImageIcon.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.net.URL;

import javax.swing.ImageIcon;

public final class ScaledIcon extends ImageIcon {
    public ScaledIcon(final URL location) {
        super(location);
    }

    public ScaledIcon(final Image image) {
        super(image);
    }

    public final synchronized void paintIcon(final Component component, final Graphics graphics, final int x, final int y) {
        if (Platform.isHiDpiMac) {
            final ImageObserver localImageObserver = getImageObserver();
            // Uses the icon's own observer if one is set; otherwise the component receives
            // asynchronous image updates.
            final ImageObserver observer = localImageObserver == null ? component : localImageObserver;
            final Image image = getImage();
            // A copy of the graphics clipped to the halved icon bounds; scaling by 0.5 draws a
            // 32-pixel image into 16 pixels, and dispose releases the copy.
            final Graphics2D g2 = (Graphics2D) graphics.create(x, y, getIconWidth(), getIconHeight());
            g2.scale(0.5, 0.5);
            g2.drawImage(image, 0, 0, observer);
            g2.dispose();
        } else {
            super.paintIcon(component, graphics, x, y);
        }
    }

    public final int getIconWidth() {
        final int s = super.getIconWidth();
        // Integer division rounds down, so a 33-pixel image reports 16.
        return Platform.isHiDpiMac ? s / 2 : s;
    }

    public final int getIconHeight() {
        final int s = super.getIconHeight();
        return Platform.isHiDpiMac ? s / 2 : s;
    }
}
