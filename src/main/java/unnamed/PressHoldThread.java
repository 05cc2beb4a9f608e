package unnamed;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Opens a dropdown's popup when its button is still held down after a short delay.
 */
final class PressHoldThread extends Thread
{
	/**
	 * Half a second, in milliseconds.
	 */
	private static final long HOLD_DELAY = 500L;
	private final DropdownButton button;

	PressHoldThread(final DropdownButton button, final MouseEvent event)
	{
		this.button = button;
		// As a daemon, a pending hold never keeps the JVM from exiting.
		this.setDaemon(true);
	}

	@Override
	public final void run()
	{
		try
		{
			Thread.sleep(HOLD_DELAY);
		}
		catch (final InterruptedException e)
		{
			// An interrupt during the wait cancels the hold without showing the popup.
			return;
		}
		final DropdownButton button = this.button;
		// The button's state and popup are read and changed on the event thread, which is why the
		// check happens inside this runnable.
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				// A release or a drag during the delay clears pressed.
				if (button.pressed && button.isShowing() && !button.popup.isVisible())
				{
					final Point location = button.getLocationOnScreen();
					// Places the popup's top-left corner just under the button's bottom-left
					// corner on screen.
					button.popup.setLocation(location.x, location.y + button.getHeight());
					button.popup.setVisible(true);
				}
			}
		});
	}
}
