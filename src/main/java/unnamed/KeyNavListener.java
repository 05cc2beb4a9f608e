package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Handles stepping through the template entry list using the arrow keys.
 *
 */
final class KeyNavListener implements KeyListener
{

	private Template template;

	/**
	 * 
	 * @param t the template whose entry list is navigated
	 */
	KeyNavListener(final Template t)
	{
		template = t;
	}

	@Override
	public final void keyPressed(final KeyEvent e)
	{
	}

	@Override
	public final void keyReleased(final KeyEvent e)
	{
		// Handled on release so the list has already moved its selection during the key press.
		if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			final int index = template.list.getSelectedIndex();
			// Nothing is selected, so there is nothing to load.
			if (index == -1)
			{
				return;
			}
			// List rows were built from entries in the same order, so the list index is also the
			// entries index.
			final SplitEntry s = (SplitEntry) template.entries.get(index);
			template.host.loadTemplate(s.title, s.body, true, true);
		}
	}

	@Override
	public final void keyTyped(final KeyEvent e)
	{
	}

}
