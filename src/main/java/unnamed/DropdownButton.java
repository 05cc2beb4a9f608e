package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * Toggle button showing the current choice among up to three options; press and hold or drag opens
 * a popup of options, and releasing over one selects it.
 */
public final class DropdownButton extends DropdownBase implements ActionListener, MouseMotionListener
{
	boolean pressed;
	ToggleToolbarButton currentButton;
	private final ArrayList options;
	final JDialog popup;
	private final String title;


	public DropdownButton(final ApplicationShell mediator, final String title, final int width, final int height, final ButtonGroup group, final ToggleToolbarButton currentButton,
			final ToggleToolbarButton... options)
	{
		super(mediator, null, group);

		// Title shown in the tooltip
		this.title = title;

		// Option currently shown on the button
		this.currentButton = currentButton;

		// Get the list of options that appear in the dropdown
		this.options = new ArrayList(3);

		// Create the options panel; empty slots get a blank label
		final Container2 popupOptions = new ButtonGroupPanel(this, 0, options);
		popupOptions.setLayout(new GridLayout(1, 3));

		// Exactly three slots are read, so options needs at least three entries; null entries
		// become blank labels to keep the 1 x 3 grid.
		for (int index = 0; index < 3; index++)
		{
			final ToggleToolbarButton button = options[index];

			if (button != null)
			{
				this.options.add(button);

				// Only Mac on Java 1.7 gets the extra mouse listener.
				if (Platform.isMac && System.getProperty("java.version").startsWith("1.7"))
				{
					// Add mouse listener to simulate clicking on the button
					button.addMouseListener(new LegacyMouseListener(this, this, button));
				}

				popupOptions.add(button);
			}
			else
			{
				popupOptions.add(new JLabel());
			}
		}

		// Create the popup dialog
		this.popup = new JDialog(mediator.getWindow().getFrame(), title);
		// Undecorated and not focusable so the popup does not take focus from the main frame while
		// dragging.
		this.popup.setUndecorated(true);

		// Add options panel to popup dialog
		this.popup.setContentPane(popupOptions);

		// Pack the popup
		this.popup.setFocusableWindowState(false);
		this.popup.pack();

		// Update the icon based on currently active button
		this.refreshDisplay();

		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addActionListener(this);
	}

	/**
	 * A click on this button acts as a click on the current option, through all of its listeners.
	 */
	@Override
	public final void actionPerformed(final ActionEvent event)
	{
		// Simulate an event on the attached button
		for (final ActionListener listener : this.currentButton.getActionListeners())
		{
			listener.actionPerformed(event);
		}
	}

	@Override
	public final void mouseClicked(final MouseEvent event)
	{
		// Ignore
	}

	@Override
	public final void mouseDragged(final MouseEvent event)
	{
		// Ignore if disabled
		if (!this.isEnabled())
		{
			return;
		}

		// Dragging cancels the pending press and hold
		this.pressed = false;

		// Check if popup is visible first
		if (this.popup.isVisible())
		{
			// Check which button the mouse is over
			final Point point = (Point) event.getPoint().clone();
			// Options live in the popup window, so points are compared through screen coordinates.
			SwingUtilities.convertPointToScreen(point, this);

			JToggleButton button = null;

			for (final ToggleToolbarButton option : (ArrayList<ToggleToolbarButton>) this.options)
			{
				// Check if position is in bounds
				final Point newPoint = (Point) point.clone();
				SwingUtilities.convertPointFromScreen(newPoint, option);

				// Tooltip and hover are refreshed only when the option under the pointer changes,
				// not on every drag event.
				if (option.contains(newPoint))
				{
					button = option;

					// Check if tooltip has changed
					if (this.getToolTipText() == null || !this.getToolTipText().equals(button.getToolTipText()))
					{
						// Play hover effect
						option.playHover();

						// Show the new tooltip
						this.setToolTipText(button.getToolTipText());

						// Synthetic move at (0, 10) in the option makes the tooltip manager show
						// the new text.
						final MouseEvent moveEvent = new MouseEvent(button, 0, 0L, 0, 0, 10, 0, false);
						ToolTipManager.sharedInstance().mouseMoved(moveEvent);
					}
				}
			}

			// If tooltip wasn't updated, clear the tooltip
			if (button == null)
			{
				this.setToolTipText(null);
			}
		}
		else
		{
			// Move and show the popup window
			final Point location = this.getLocationOnScreen();
			// The popup opens directly below the button.
			this.popup.setLocation(location.x, location.y + this.getHeight());
			this.popup.setVisible(true);

			this.currentButton.requestFocus();
		}
	}

	@Override
	public final void mouseEntered(final MouseEvent event)
	{
		super.mouseEntered(event);
	}

	@Override
	public final void mouseExited(final MouseEvent event)
	{
		super.mouseExited(event);
	}

	@Override
	public final void mouseMoved(final MouseEvent event)
	{
		// Ignore
	}

	@Override
	public final void mousePressed(final MouseEvent event)
	{
		super.mousePressed(event);

		// Set before the hold thread starts; drag and release clear it.
		this.pressed = true;

		// Start a thread that handles press and hold
		new PressHoldThread(this, event).start();
	}

	@Override
	public final void mouseReleased(final MouseEvent event)
	{
		// Mouse press is cancelled if it is released
		this.pressed = false;

		// Check if the popup is visible
		if (this.popup.isVisible())
		{
			// Check if the current mouse position is within one of the option buttons, and get the active button if so
			boolean valid = false;
			final Point point = (Point) event.getPoint().clone();
			SwingUtilities.convertPointToScreen(point, this);

			for (final ToggleToolbarButton option : (ArrayList<ToggleToolbarButton>) this.options)
			{
				// Check if position is in bounds
				final Point newPoint = (Point) point.clone();
				SwingUtilities.convertPointFromScreen(newPoint, option);

				if (option.contains(newPoint))
				{
					valid = true;
					// Option bounds do not overlap in the grid, so at most one matches.
					this.currentButton = option;
				}
			}

			// If not in a selection area, check if it's in the parent button area
			if (!valid && this.contains(event.getPoint()))
			{
				valid = true;
			}

			// Refresh the text and icon of the parent button (to show default selection)
			this.refreshDisplay();

			// Hide the drop-down
			this.popup.setVisible(false);

			// If a valid selection point, trigger the action
			if (valid)
			{
				// Selects before firing so the group state is set when the action runs.
				super.setSelected(true);
				this.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
			}
		}

		// Runs on every release, whether the popup was open or not.
		super.mouseReleased(event);
	}

	@Override
	protected final void paintComponent(final Graphics graphics)
	{
		super.paintComponent(graphics);

		// Paint the drop-arrow
		final Graphics2D g2d = (Graphics2D) graphics;
		// Scales the passed graphics, so the arrow is drawn after the superclass painting.
		g2d.scale(Constants.displayScale.value, Constants.displayScale.value);
		g2d.setColor(AppInfo.instance.getColor());
		final int right = this.getWidth() - 1;
		final int bottom = this.getHeight() - 1;
		g2d.fillPolygon(new int[] { right - 5, right, right }, new int[] { bottom, bottom, bottom - 5 }, 3);
		g2d.setColor(Color.BLACK);
		g2d.setStroke(new BasicStroke(1));
		g2d.drawLine(right - 4, bottom, right, bottom);
		g2d.drawLine(right, bottom - 4, right, bottom);
	}

	/**
	 * Mirrors the current option's icon and tooltip; call after currentButton changes.
	 */
	final void refreshDisplay()
	{
		this.setIcon(this.currentButton.getIcon());

		// Create tooltip
		final StringBuilder message = new StringBuilder();
		message.append("<html><strong>");
		message.append(this.title);
		message.append("</strong>: ");
		message.append(this.currentButton.getToolTipText());
		message.append("<br><small><i>-press and hold (or drag) for more options</i></small></html>");
		// Wraps the option's own tooltip with the title and a usage hint as HTML.
		this.setToolTipText(message.toString());
	}
}
