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

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Base for toolbar toggle buttons: icon from an image path or vector painting, scaled to display
 * density, with hover effect and mediator notification on release.
 */
public abstract class ToggleToolbarButton extends JToggleButton implements MouseListener
{
	private final HoverEffect hoverEffect = new HoverEffect(this);
	protected AppContext mediator;
	protected int iconSize = 20;
	private boolean actionEnabled = true;

	private boolean hiRes = false;


	/**
	 * AppContext targets are notified on release; Application2 and BioDocument are accepted
	 * without a mediator; any other type, null included, is logged and leaves mediator null.
	 */
	public ToggleToolbarButton(final ApplicationShell target, final ButtonGroup group)
	{
		// Attach mediator if provided
		if (target instanceof AppContext)
		{
			this.mediator = (AppContext) target;
		}
		else if ((target instanceof Application2) || (target instanceof BioDocument))
		{
			// Ignore
		}
		else
		{
			System.err.println("This mediator is not supported for AbstractButton instances");
		}

		// Not focusable, so a click does not take keyboard focus from other components.
		this.setFocusable(false);
		this.setPreferredSize(new Dimension(30, 30));
		this.addMouseListener(this);
		this.addActionListener(new ToggleActionListener(this));

		// The group is optional; null leaves the button independent.
		if (group != null)
		{
			group.add(this);
		}
	}

	@Override
	protected void paintComponent(final Graphics graphics)
	{
		super.paintComponent(graphics);

		// Paint hover effect
		if (this.hoverEffect.isActive() && !this.isSelected() && this.isEnabled())
		{
			// Painted on a copy so the hover's graphics state does not carry into the selection
			// border below.
			this.hoverEffect.paint((Graphics2D) graphics.create());
		}

		// Paint selection border if selected
		if (Platform.isMacNotSnowLeopard && this.isSelected() && !(this instanceof PopupGridButton))
		{
			// Border definitions
			final Graphics2D gfx = (Graphics2D) graphics;
			gfx.setStroke(new BasicStroke(1));
			graphics.setColor(new Color(100, 100, 100, 50));
			graphics.fillRect(1, 1, this.getWidth() - 2, this.getHeight() - 2);
			graphics.setColor(new Color(180, 180, 180));
			graphics.drawRect(1, 1, this.getWidth() - 2, this.getHeight() - 2);
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		final Dimension dimension = super.getPreferredSize();

		// Only rescaled when the display factor differs from 1.
		if (Constants.displayScale.value != 1f)
		{
			return new Dimension(Constants.scale(dimension.width), Constants.scale(dimension.height));
		}

		return dimension;
	}

	/**
	 * Calls abstract methods, so subclasses must be ready before calling it; sets the icon,
	 * per-state icons and tooltip.
	 */
	protected void loadIcon()
	{
		// Check if the button has a user defined icon image
		ImageIcon icon;
		final String imagePath = this.getImagePath();

		if (imagePath != null)
		{
			// Get normal-res version first
			icon = new ImageIcon(ToggleToolbarButton.class.getResource("/materials/images/" + imagePath + ".png"));
			// The 1:1 size stays the scaling target even when a higher resolution file is found.
			final int width = icon.getIconWidth();
			final int height = icon.getIconHeight();

			// Check if using higher resolution than 1:1
			if (Constants.displayScale.value != 1f || Platform.isHiDpiMac)
			{
				// Set when the higher resolution version is used without scaling
				boolean keepIcon = false;

				// Check if current path includes /res20/
				if (imagePath.contains("/res20/"))
				{
					// Replace directory path with /res40/
					final String replacePath = imagePath.replaceAll("20", "40");

					// Check if the replacement path exists
					final URL path = ToggleToolbarButton.class.getResource("/materials/images/" + replacePath + ".png");

					// Without a matching res40 file the normal image is scaled instead.
					if (path != null)
					{
						// Use the higher resolution version
						this.hiRes = true;

						if (Platform.isHiDpiMac)
						{
							icon = new ScaledIcon(path);
							keepIcon = true;
						}
						else
						{
							// Scale the higher resolution version unless the display scale is exactly 2
							icon = new ScaledIcon(path);

							// At factor 2 the res40 image already matches the pixel size, so it is
							// kept unscaled.
							if (Constants.displayScale.value == 2f)
							{
								keepIcon = true;
							}
						}
					}
				}

				// Reached when no res40 image was kept; scales whichever icon is current to the
				// 1:1 size times the factor.
				if (!keepIcon)
				{
					// Scale icons to match pixel density
					icon = new ScaledIcon(icon.getImage().getScaledInstance(Constants.scale(width), Constants.scale(height), Image.SCALE_SMOOTH));
				}
			}
		}
		else
		{
			// No image; paint a vector icon instead
			float factor = Constants.displayScale.value;

			if (Platform.isHiDpiMac)
			{
				this.hiRes = true;
				// Painted at double resolution; hiRes makes the per-state icons below get wrapped
				// too.
				factor *= 2f;
			}

			// Initialize icon image and graphics context
			final int size = Math.round(this.iconSize * factor);
			// paintIcon draws in iconSize units; the scale set below maps them onto this canvas.
			final BufferedImage image = AppUtils.createArgbImage(size, size);
			final Graphics2D g2d = (Graphics2D) image.getGraphics();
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
			icon = new ScaledIcon(image);
		}

		// Apply the icon
		this.setIcon(icon);

		// Scale for hi-DPI retina displays
		if (Platform.isHiDpiMac && this.hiRes)
		{
			// Using scaled dual-resolution icons

			if (this.getPressedIcon() != null)
			{
				// Each state icon is cast to ImageIcon, so only ImageIcon state icons are
				// supported here.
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

		this.setToolTipText(this.createTooltip());
	}

	protected abstract String createTooltip();

	protected abstract String getImagePath();

	protected abstract void paintIcon(Graphics2D graphics);

	public abstract void onAction();

	@Override
	public void mouseClicked(final MouseEvent event)
	{
		// Ignore
	}

	@Override
	public void mouseEntered(final MouseEvent event)
	{
		this.playHover();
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
		// Only an AppContext mediator is notified, and only while actions are enabled; Refresher
		// then updates it.
		if (this.actionEnabled && this.mediator != null)
		{
			this.mediator.refresh();
			Refresher.update(this.mediator);
		}
	}

	/**
	 * Suppresses mediator notification without disabling the button.
	 */
	public final void setActionEnabled(final boolean actionEnabled)
	{
		this.actionEnabled = actionEnabled;
	}

	public final void playHover()
	{
		// Hover plays only on unselected, enabled buttons and only when hover effects are switched
		// on.
		if (!this.isSelected() && this.isEnabled() && Constants.hoverEffects.value)
		{
			this.hoverEffect.play();
		}
	}
}
