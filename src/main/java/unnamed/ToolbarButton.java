/*
 * Base class for non-toggle toolbar buttons. Subclasses supply an image path or vector painting, a
 * tooltip and the action, and this class turns them into an icon sized for the display scale and
 * for hi-DPI Macs. Clicks reach onAction through ButtonActionListener, mouse entry plays the hover
 * effect that paintComponent draws, and mouse release asks an AppContext mediator to refresh.
 * createIcon records in hiRes whether a double-resolution image was used, and refreshIcon reads
 * that flag right afterwards to rewrap the state icons.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class ToolbarButton extends JButton implements MouseListener
{
    private final HoverEffect hoverEffect = new HoverEffect(this);
    protected int iconSize = 20;
    /**
     * At most one of the three mediator fields is set, chosen by the type of target; the others
     * stay null.
     */
    protected AppContext mediator;
    protected Application2 actionMediator;
    protected BioDocument panelMediator;
    private boolean actionEnabled = true;

    private boolean hiRes = false;


    public ToolbarButton(final ApplicationShell target)
    {
        // Attach mediator by its type
        if (target instanceof AppContext)
        {
            this.mediator = (AppContext) target;
        }
        else if (target instanceof Application2)
        {
            this.actionMediator = (Application2) target;
        }
        else if (target instanceof BioDocument)
        {
            this.panelMediator = (BioDocument) target;
        }
        else if (target != null)
        {
            // A null target is accepted silently and leaves all three mediator fields null; any
            // other unsupported type prints a warning and also leaves them null.
            System.err.println("This mediator is not supported for AbstractButtonNoToggle instances");
        }

        this.setFocusable(false);
        this.setPreferredSize(new Dimension(30, 30));
        this.addMouseListener(this);
        // Not opaque, so the button does not fill its own background and the parent shows through.
        this.setOpaque(false);
        this.addActionListener(new ButtonActionListener(this));
    }

    @Override
    public Dimension getPreferredSize()
    {
        final Dimension dimension = super.getPreferredSize();

        // At scale 1 the Swing size is returned unchanged. At any other scale, each side of the 30
        // by 30 size set in the constructor goes through Constants.scale.
        if (Constants.displayScale.value != 1f)
        {
            return new Dimension(Constants.scale(dimension.width), Constants.scale(dimension.height));
        }

        return dimension;
    }

    protected final void refreshIcon()
    {
        // createIcon must run before the check below, because it is what sets hiRes.
        this.setIcon(this.createIcon());

        // Scale for hi-DPI retina displays
        if (Platform.isHiDpiMac && this.hiRes)
        {
            // Using scaled dual-resolution icons

            if (this.getPressedIcon() != null)
            {
                // Each state icon that is present is rewrapped as a ScaledIcon. It must already be
                // an ImageIcon, or the cast throws ClassCastException.
                this.setPressedIcon(new ScaledIcon(((ImageIcon) this.getPressedIcon()).getImage()));
            }

            if (this.getSelectedIcon() != null)
            {
                this.setSelectedIcon(new ScaledIcon(((ImageIcon) this.getSelectedIcon()).getImage()));
            }

            if (this.getDisabledIcon() != null)
            {
                this.setDisabledIcon(new ScaledIcon(((ImageIcon) this.getDisabledIcon()).getImage()));
            }

            if (this.getDisabledSelectedIcon() != null)
            {
                this.setDisabledSelectedIcon(new ScaledIcon(((ImageIcon) this.getDisabledSelectedIcon()).getImage()));
            }

            if (this.getRolloverIcon() != null)
            {
                this.setRolloverIcon(new ScaledIcon(((ImageIcon) this.getRolloverIcon()).getImage()));
            }

            if (this.getRolloverSelectedIcon() != null)
            {
                this.setRolloverSelectedIcon(new ScaledIcon(((ImageIcon) this.getRolloverSelectedIcon()).getImage()));
            }
        }

        // The tooltip is rebuilt together with the icon, so both reflect the subclass's current
        // state.
        this.setToolTipText(this.createTooltip());
    }

    protected abstract String createTooltip();

    protected abstract String getImagePath();

    protected abstract void paintIcon(Graphics2D graphics);

    public abstract void onAction();

    public final ImageIcon createIcon()
    {
        // Check if the button has a user defined icon image
        final String imagePath = this.getImagePath();

        // A null path means the subclass draws its icon through paintIcon instead of loading an
        // image.
        if (imagePath != null)
        {
            // Get normal-res version first
            ImageIcon newIcon = new ImageIcon(ToolbarButton.class.getResource("/materials/images/" + imagePath + ".png"));
            // The base image's size is kept, because the double-resolution image below is
            // resampled back to the scaled version of this size.
            final int width = newIcon.getIconWidth();
            final int height = newIcon.getIconHeight();

            // Check if using higher resolution than 1:1
            if (Constants.displayScale.value != 1f || Platform.isHiDpiMac)
            {
                // Check if current path includes /res20/
                if (imagePath.contains("/res20/"))
                {
                    // Replace directory path with /res40/
                    final String replacePath = imagePath.replaceAll("20", "40");

                    // Check if the replacement path exists
                    final URL path = ToolbarButton.class.getResource("/materials/images/" + replacePath + ".png");

                    // The double-resolution path replaces every "20" in the path with "40", so
                    // "tools/res20/pen" becomes "tools/res40/pen". If no such resource exists, the
                    // base image is resampled instead.
                    if (path != null)
                    {
                        // Use the higher resolution version
                        this.hiRes = true;

                        if (Platform.isHiDpiMac)
                        {
                            // On a hi-DPI Mac, the 40 image is returned wrapped in a ScaledIcon
                            // without resampling.
                            return new ScaledIcon(path);
                        }

                        // Scale the higher resolution version unless the display scale is exactly 2
                        newIcon = new ImageIcon(path);

                        // At a display scale of exactly 2, the 40 image already has the target
                        // size. Any other scale falls through and resamples it to Constants.scale
                        // of the base width and height.
                        if (Constants.displayScale.value == 2f)
                        {
                            return newIcon;
                        }
                    }
                }

                // Scale icons to match pixel density
                newIcon = new ImageIcon(newIcon.getImage().getScaledInstance(Constants.scale(width), Constants.scale(height), Image.SCALE_SMOOTH));
            }

            return newIcon;
        }

        // No image; paint a vector icon instead
        float factor = Constants.displayScale.value;

        if (Platform.isHiDpiMac)
        {
            this.hiRes = true;
            // Doubling covers the Mac's pixel density. With iconSize 20 at display scale 1, this
            // gives a 40 by 40 canvas; at scale 1.5 without the Mac, the canvas is 30 by 30.
            factor *= 2f;
        }

        // Initialize icon image and graphics context
        final int size = Math.round(this.iconSize * factor);
        final BufferedImage image = AppUtils.createArgbImage(size, size);
        final Graphics2D g2d = (Graphics2D) image.getGraphics();
        // Because of the scale applied below, paintIcon always draws in iconSize units, whatever
        // the canvas size.
        AppUtils.setDefaultHints(g2d);

        // Give default color
        g2d.setColor(Color.BLACK);

        // Resize canvas based on factor
        g2d.scale(factor, factor);

        // Paint icon graphics to the image
        this.paintIcon(g2d);

        // Discard graphics context
        g2d.dispose();

        // Use icon with display-scale appropriate size
        return new ScaledIcon(image);
    }

    @Override
    protected void paintComponent(final Graphics graphics)
    {
        super.paintComponent(graphics);

        // Paint hover effect
        if (this.hoverEffect.isActive() && !this.isSelected() && this.isEnabled())
        {
            // graphics.create() gives the hover effect its own copy of the context, so changes
            // made to it do not carry over to the context Swing passed in.
            this.hoverEffect.paint((Graphics2D) graphics.create());
        }
    }

    @Override
    public void mouseClicked(final MouseEvent event)
    {
        // Ignore
    }

    @Override
    public void mouseEntered(final MouseEvent event)
    {
        // Hover plays only on an enabled, unselected button, and only when the hover-effects
        // setting is on.
        if (!this.isSelected() && this.isEnabled() && Constants.hoverEffects.value)
        {
            this.hoverEffect.play();
        }
    }

    @Override
    public void mouseExited(final MouseEvent event)
    {
        // Ignore
    }

    @Override
    public void mousePressed(final MouseEvent event)
    {
        // Ignore
    }

    @Override
    public void mouseReleased(final MouseEvent event)
    {
        // Only an AppContext mediator is refreshed. Buttons built for the other two mediator
        // types, or with setActionEnabled(false), skip the refresh.
        if (this.actionEnabled && this.mediator != null)
        {
            this.mediator.refresh();
        }
    }

    public final void setActionEnabled(final boolean actionEnabled)
    {
        this.actionEnabled = actionEnabled;
    }

    protected final void paintArrow(final Graphics2D graphics)
    {
        // The scale stays on the caller's context after this method returns, so later drawing with
        // that context is scaled too.
        graphics.scale(Constants.displayScale.value, Constants.displayScale.value);
        graphics.setColor(AppInfo.instance.getColor());
        final int right = this.getWidth() - 1;
        final int bottom = this.getHeight() - 1;
        // Fills a 5-unit triangle in the bottom-right corner with the application color, then
        // traces its bottom and right edges in black.
        graphics.fillPolygon(new int[] { right - 5, right, right }, new int[] { bottom, bottom, bottom - 5 }, 3);
        graphics.setColor(Color.BLACK);
        graphics.setStroke(new BasicStroke(1));
        graphics.drawLine(right - 4, bottom, right, bottom);
        graphics.drawLine(right, bottom - 4, right, bottom);
    }
}
