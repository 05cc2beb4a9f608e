/*
 * Shows startup progress either on the native splash screen or, after show(), in a window of its
 * own, drawing a status message, version, year and a progress bar or arc. The constructor picks
 * the layout once from the type of AppInfo.instance, and that type also fixes the expected number
 * of steps. updateStatus advances the step count and repaints. paintSplash draws into the shared
 * graphics field, which holds either the native splash context or the panel's context that
 * SplashPanel sets during a window repaint. close hides whichever surface is showing.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Calendar;

import javax.swing.JWindow;

public final class SplashWindow
{
    /**
     * The current year as text, drawn by each of the three layouts.
     */
    private final String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
    private final SplashScreen splash;
    private Dimension splashSize;
    Graphics2D graphics;
    private String message = "Loading";
    private boolean error;
    /**
     * Starts at -1 so that the first updateStatus call brings it to step 0.
     */
    private int progress = -1;
    private int maxProgress;
    private final Color progressColor = new Color(0, 60, 0);
    private final Color arcColor = new Color(0, 110, 212);
    /**
     * Layout selector: 0, 1 or 2 for the known application types; with -1, paintSplash draws no
     * text, bar or arc.
     */
    private final int variant;
    final URL imageUrl;
    BufferedImage image;
    JWindow window;


    public SplashWindow()
    {
        // Get the native splash screen, if any
        this.splash = SplashScreen.getSplashScreen();

        // Get the URL to the splash screen image
        this.imageUrl = this.splash == null ? null : this.splash.getImageURL();

        if (this.splash != null)
        {
            // Get the size of the splash drawing
            this.splashSize = this.splash.getSize();

            // Get graphics context for drawing
            // The splash screen may need to be repainted after this context is used
            this.graphics = this.splash.createGraphics();
        }

        // maxProgress is the number of steps expected for each application type; updateStatus can
        // raise it later.
        if (AppInfo.instance instanceof DefaultEnvironment)
        {
            this.variant = 0;
            this.maxProgress = 29;
        }
        else if (AppInfo.instance instanceof CwcApp)
        {
            this.variant = 1;
            this.maxProgress = 12;
        }
        else if (AppInfo.instance instanceof BioTupleInfo)
        {
            this.variant = 2;
            this.maxProgress = 13;
        }
        else
        {
            this.variant = -1;
        }
    }

    public final void updateStatus(String message, boolean incrementMax)
    {
        // Lets a caller announce an extra step, which raises the total so that the extra step
        // still fits before the end of the bar.
        if (incrementMax)
        {
            this.maxProgress++;
        }

        this.message = message;

        // Once setError has run, the count stops advancing, so the bar stays where the error
        // happened.
        if (!this.error)
        {
            this.progress++;
        }

        // On the native splash, the frame is painted at once and update() pushes it to the screen.
        // Otherwise the own window is repainted, which reaches paintSplash through SplashPanel.
        if (this.splash != null && this.splash.isVisible())
        {
            this.paintSplash();
            this.splash.update();
        }
        else if (this.window != null && this.window.isVisible())
        {
            new RepaintThread(this).start();
            this.window.repaint();
        }
    }

    final void paintSplash()
    {
        // Clear the previous contents of the window
        this.graphics.setComposite(AlphaComposite.Clear);
        // The Clear composite sets the whole area to transparent, erasing the previous frame's
        // text and bar; setPaintMode then restores normal drawing for the rest.
        this.graphics.fillRect(0, 0, this.splashSize.width, this.splashSize.height);

        // Draw the background image and the status
        this.graphics.setPaintMode();

        // The loaded image is drawn only when the own window exists; on the native splash this
        // step is skipped.
        if (this.window != null)
        {
            this.graphics.drawImage(this.image, 0, 0, this.window);
        }

        this.graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.graphics.setFont(Constants.font);

        // Horizontal progress bar at the bottom
        if (this.variant == 0)
        {
            this.graphics.setColor(Color.BLACK);
            // The bar is 10 pixels high and 30 pixels above the message baseline area. For
            // example, a height of 300 puts the bar at y = 260, spanning from x = 25 to the width
            // minus 25.
            final int barY = this.splashSize.height - 10 - 30;
            final int barWidth = this.splashSize.width - 50;
            this.graphics.drawString("Version " + AppInfo.instance.getName(), 190, 57);
            this.graphics.setColor(Color.WHITE);
            this.graphics.drawString(this.year, 53, 198);
            this.graphics.drawString(this.message, 30, this.splashSize.height - 12);
            this.graphics.fillRect(25, barY, barWidth, 10);
            // The fill runs from dark gray to green across the bar. On error, setColor(RED)
            // replaces this paint, so the bar is solid red instead.
            this.graphics.setPaint(new GradientPaint(25f, barY, Color.DARK_GRAY, barWidth + 25f, barY + 10f, this.progressColor, false));

            if (this.error)
            {
                this.graphics.setColor(Color.RED);
            }

            // Clamps the count so that extra updates beyond the expected total never draw past the
            // full width.
            if (this.progress > this.maxProgress)
            {
                this.progress = this.maxProgress;
            }

            // The fill width is the share of steps done. With barWidth 400, progress 10 and
            // maxProgress 29, the width is round(4000 / 29) = 138 pixels.
            this.graphics.fillRect(25, barY, (int) Math.round((double) (barWidth * this.progress) / this.maxProgress), 10);
        }
        else if (this.variant == 1)
        {
            this.graphics.setColor(Color.WHITE);
            final int barWidth = this.splashSize.width - 160 - 10;
            this.graphics.drawString("Version " + AppInfo.instance.getName(), 400, 290);
            this.graphics.drawString(this.year, 377, 95);
            this.graphics.drawString(this.message, 165, 38);
            // This layout outlines a white bar 10 pixels high at the top and fills it from the
            // left; the bar's width is the splash width minus 170.
            this.graphics.drawRect(160, 10, barWidth, 10);

            if (this.error)
            {
                this.graphics.setColor(Color.RED);
            }

            if (this.progress > this.maxProgress)
            {
                this.progress = this.maxProgress;
            }

            this.graphics.fillRect(160, 10, (int) Math.round((double) (barWidth * this.progress) / this.maxProgress), 10);
        }
        else if (this.variant == 2)
        {
            this.graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            this.graphics.setColor(Color.WHITE);
            this.graphics.drawString("Version " + AppInfo.instance.getName(), 350, 145);
            this.graphics.drawString(this.year, 322, 212);

            if (this.progress > this.maxProgress)
            {
                this.progress = this.maxProgress;
            }

            this.graphics.setColor(this.arcColor);

            // Measure the message to center it
            final TextLayout2 measure = new TextLayout2();
            measure.setFont(this.graphics.getFont());
            measure.drawString(this.message, 0, 0);
            final Rectangle2D bounds = measure.getBounds();
            // Centers the message on x = 353 by subtracting half of the width measured above.
            this.graphics.drawString(this.message, 353 - (int) bounds.getWidth() / 2, 70);

            if (this.error)
            {
                this.graphics.setColor(Color.RED);
            }

            this.graphics.setStroke(new BasicStroke(5));
            // The arc starts at 12 o'clock (90 degrees), and a negative extent runs clockwise.
            // With progress 6 of 13, it spans -round(360 * 6 / 13) = -166 degrees.
            this.graphics.drawArc(228, 6, 250, 250, 90, -Math.round(360f * this.progress / this.maxProgress));
        }
    }

    public final void setError(boolean value)
    {
        this.error = true;
    }

    public final void close()
    {
        // Closes the native splash if it is visible. Otherwise the own window is hidden, disposed
        // and set to null, so later updateStatus calls skip it.
        if (this.splash != null && this.splash.isVisible())
        {
            this.splash.close();
        }
        else if (this.window != null && this.window.isVisible())
        {
            this.window.setVisible(false);
            this.window.dispose();
            this.window = null;
        }
    }

    /**
     * Shows the splash image in a window of its own when the native splash screen is not visible.
     */
    public final void show()
    {
        if (this.splash != null && this.splash.isVisible())
        {
            return;
        }

        // The same object is passed as both splash and owner. The loader fills the image and
        // window fields on it, and the panel paints through it.
        new ImageLoadThread(this, this).start();
    }
}
