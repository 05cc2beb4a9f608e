/*
 * A toggle button that is hidden at once and has no tooltip, image, icon painting or action, so
 * its only effect comes from its place in the ButtonGroup.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Hidden member of a tool group; selecting it deselects every visible tool.
 */
public final class DefaultToolButton extends ToggleToolbarButton
{
	public DefaultToolButton(final ApplicationShell shell, final ButtonGroup group)
	{
		super(shell, group);
		this.setVisible(false);
	}

	@Override
	protected final String createTooltip()
	{
		return null;
	}

	@Override
	protected final String getImagePath()
	{
		return null;
	}

	@Override
	protected final void paintIcon(final Graphics2D graphics)
	{
	}

	@Override
	public final void onAction()
	{
	}
}
