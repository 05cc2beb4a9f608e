/*
 * A button UI that keeps every basic default except border and content-area painting.
 */
package unnamed;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Flat look for tool bar buttons: no border and no filled content area, only the icon.
 */
public final class ToolbarButtonUI extends BasicButtonUI
{
	@Override
	protected final void installDefaults(final AbstractButton button)
	{
		// This runs first, so the two flags below overwrite the basic defaults rather than being
		// reset by them.
		super.installDefaults(button);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
	}
}
