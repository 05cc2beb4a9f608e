/*
 * Loads the splash image on a thread of its own, then builds a JWindow holding a SplashPanel,
 * sizes it to the image, centers it and shows it. It writes the image and the window into the
 * SplashWindow fields, and the panel later paints from those fields through the owner.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JWindow;

final class ImageLoadThread extends Thread
{
    final SplashWindow owner;
    final SplashWindow splash;


    ImageLoadThread(SplashWindow splash, SplashWindow owner)
    {
        super();
        this.splash = splash;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Get the image
        try
        {
        	this.splash.image = ImageIO.read(this.splash.imageUrl);
        }
        catch (IOException e)
        {
            // A read failure is printed and no window is created.
            e.printStackTrace();
        }

        // A null image stops here with no window. This covers both a read failure and ImageIO
        // finding no reader for the data.
        if (this.splash.image == null)
        {
            return;
        }

        // Create the window
        this.splash.window = new JWindow();
        final SplashPanel panel = new SplashPanel(this);
        this.splash.window.add(panel, BorderLayout.CENTER);
        this.splash.window.setPreferredSize(new Dimension(this.splash.image.getWidth(), this.splash.image.getHeight()));
        this.splash.window.pack();
        // The window is packed to the image's pixel size before it is centered, so centering uses
        // the final size.
        ComponentFactory.centerOnScreen(this.splash.window);
        
        // Show the window
        this.splash.window.setVisible(true);
    }
}
