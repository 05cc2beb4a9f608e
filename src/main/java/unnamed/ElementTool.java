/*
 * Works as a toolbar toggle that paints a bold serif "T" for its icon instead of loading an image.
 * On activation it sets the tool manager's text mode to the text-area kind and makes that mode the
 * active tool.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.ButtonGroup;

/**
 * Toggle button of the text tool: clicking the page opens a text area there for typing.
 */
public final class ElementTool extends ToggleToolbarButton
{
	public ElementTool(final AppContext mediator, final ButtonGroup group)
	{
		super(mediator, group);
		loadIcon();
	}

	@Override
	protected final String getImagePath()
	{
		// No image path, so the icon comes only from paintIcon.
		return null;
	}

	@Override
	protected final void paintIcon(final Graphics2D g)
	{
		g.setFont(new Font("Serif", Font.BOLD, 16));
		g.drawString("T", 5, 16);
	}

	@Override
	public final void onAction()
	{
		// Sets the kind before activating the mode, so the mode is already a text area when it
		// becomes active.
		mediator.getToolManager().getTextMode().setKind(LineStyle.TEXT_AREA);
		mediator.getToolManager().setActiveTool(mediator.getToolManager().getTextMode());
	}

	@Override
	protected final String createTooltip()
	{
		return "Text Tool";
	}
}
