/*
 * Forwards a mouse release that a dropdown option receives to its dropdown button. The event is
 * converted into the button's coordinates, so the button handles it as its own release.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes a release over a popup option on to the dropdown, where old Mac runtimes send the
 * release to the option instead of the button that was pressed.
 */
final class LegacyMouseListener extends MouseAdapter
{
	private final DropdownButton dropdown;
	private final ToggleToolbarButton option;

	LegacyMouseListener(final DropdownButton dropdown, final Object owner, final ToggleToolbarButton option)
	{
		this.dropdown = dropdown;
		this.option = option;
	}

	@Override
	public final void mouseReleased(final MouseEvent event)
	{
		this.dropdown.mouseReleased(javax.swing.SwingUtilities.convertMouseEvent(this.option, event, this.dropdown));
	}
}
