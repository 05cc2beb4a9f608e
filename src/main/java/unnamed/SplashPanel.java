/*
 * Fills the splash JWindow. Each paint stores the panel's Graphics in SplashWindow.graphics and
 * then calls paintSplash, which draws through that field.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class SplashPanel extends JPanel
{
    private ImageLoadThread loader;


    SplashPanel(ImageLoadThread loader)
    {
        super();
        this.loader = loader;
    }

    @Override
    public final void paintComponent(Graphics graphics)
    {
        this.loader.splash.graphics = (Graphics2D) graphics;
        this.loader.owner.paintSplash();
    }
}
