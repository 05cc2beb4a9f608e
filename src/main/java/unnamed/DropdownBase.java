/*
 * A toggle button base whose tooltip, icon painting and popup are all left empty; a subclass
 * supplies togglePopup, and the icon and tooltip come from outside.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button that shows another button's choice: its icon and tooltip are set from outside and
 * a click is handled by the subclass.
 */
public abstract class DropdownBase extends ToggleToolbarButton
{
	private final String imagePath;

	protected DropdownBase(final ApplicationShell mediator, final String imagePath, final ButtonGroup group)
	{
		super(mediator, group);
		this.imagePath = imagePath;
	}

	@Override
	protected String createTooltip()
	{
		// Returns no tooltip of its own; null leaves it to be set from outside.
		return null;
	}

	@Override
	protected final String getImagePath()
	{
		return this.imagePath;
	}

	@Override
	protected void paintIcon(final Graphics2D graphics)
	{
	}

	/**
	 * A click opens or closes the popup of choices.
	 */
	@Override
	public void onAction()
	{
		this.togglePopup();
	}

	/**
	 * Does nothing here, so a click has an effect only where a subclass overrides this.
	 */
	public void togglePopup()
	{
	}
}
